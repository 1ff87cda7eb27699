/*
 * Links pairs of teleporter blocks that share a TeleporterPairId, read from the custom data of the
 * item used to place them. Placement stores the id in the new block entity and records its
 * position in an in-memory map of dimension id to positions. It then searches that dimension's
 * list for another teleporter with the same id and points the two at each other. Breaking any
 * block removes its position from the list, so pairs only link within one dimension and only among
 * teleporters placed since the map was created.
 */
package com.prisarel.thomsmodtestes;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.entity.TeleporterBlockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

@EventBusSubscriber(modid = thomsmodtestes.MODID)
public class TeleporterLinkHandler {

    // Posições dos teleportadores colocados, por dimensão
    private static final Map<String, List<BlockPos>> TELEPORTER_REGISTRY = new HashMap<>();

    /**
     * Only placements by a player on the server side that produce a TeleporterBlockEntity are
     * handled.
     */
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (event.getLevel().isClientSide()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        BlockPos placedPos = event.getPos();
        BlockEntity be = serverLevel.getBlockEntity(placedPos);
        if (!(be instanceof TeleporterBlockEntity placedBE)) return;

        // Verifica se o item usado tem o UUID do par
        var usedItem = player.getMainHandItem().is(ModBlocks.TELEPORTER_ITEM.get()) ? player.getMainHandItem() : player.getOffhandItem();
        var customData = usedItem.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return;

        var tag = customData.copyTag();
        // Without a stored pair id the block is neither registered nor linked.
        if (!tag.hasUUID("TeleporterPairId")) return;

        UUID pairId = tag.getUUID("TeleporterPairId");
        placedBE.setPairId(pairId);

        // Registra este teleportador na nossa "memória"
        String dimKey = serverLevel.dimension().location().toString();
        List<BlockPos> positions = TELEPORTER_REGISTRY.computeIfAbsent(dimKey, k -> new ArrayList<>());
        // The new position is added before the search; the equals check below skips it.
        positions.add(placedPos);

        // Procura o par fisicamente no mundo
        for (BlockPos otherPos : positions) {
            if (otherPos.equals(placedPos)) continue; 

            BlockEntity otherBE = serverLevel.getBlockEntity(otherPos);
            if (otherBE instanceof TeleporterBlockEntity tele) {
                // The first registered teleporter with the same id is linked, in both directions.
                // Example: A at (0,64,0) and B at (10,64,0) share an id; placing B sets B's link
                // to A and A's link to B.
                if (pairId.equals(tele.getPairId())) {
                    // Linkou com sucesso!
                    placedBE.setLinkedPos(otherPos);
                    tele.setLinkedPos(placedPos);
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        BlockPos brokenPos = event.getPos();
        String dimKey = serverLevel.dimension().location().toString();
        
        List<BlockPos> positions = TELEPORTER_REGISTRY.get(dimKey);
        if (positions != null) {
            // Runs for every block broken in the dimension; remove leaves the list as it is when
            // the position was never registered.
            positions.remove(brokenPos); // Limpa a memória quando o bloco é quebrado
        }
    }
}
