package com.prisarel.thomsmodtestes.blocks;

import com.prisarel.thomsmodtestes.portal.PortalMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Opens the portal crafter for the nearest portal; crafted items go to a printer near the monitor
 * when there is one.
 */
public class PortalMonitorBlock extends Block {

    // Search radius on each axis around the monitor
    private static final int RANGE = 3;

    public PortalMonitorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        BlockPos portalPos = findNearest(level, pos, ModBlocks.PORTAL.get());
        // Without a portal nearby nothing happens.
        if (portalPos == null) return InteractionResult.PASS;

        if (player instanceof ServerPlayer serverPlayer) {
            BlockPos printerPos = findNearest(level, pos, ModBlocks.PORTAL_PRINTER.get());
            // The buffer is written in the order PortalMenu's factory reads it.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new PortalMenu(id, inventory, portalPos, printerPos),
                    Component.translatable("container.thomsmodtestes.portal_crafter")),
                    buf -> {
                        buf.writeBlockPos(portalPos);
                        buf.writeBoolean(printerPos != null);
                        if (printerPos != null) buf.writeBlockPos(printerPos);
                    });
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // Closest block of the given kind within RANGE, or null
    private static BlockPos findNearest(Level level, BlockPos center, Block block) {
        BlockPos nearest = null;
        int best = Integer.MAX_VALUE;
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dy = -RANGE; dy <= RANGE; dy++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    int dist = dx * dx + dy * dy + dz * dz;
                    if (dist < best && level.getBlockState(center.offset(dx, dy, dz)).is(block)) {
                        nearest = center.offset(dx, dy, dz);
                        best = dist;
                    }
                }
            }
        }
        return nearest;
    }
}
