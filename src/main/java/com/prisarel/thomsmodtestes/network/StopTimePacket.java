package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StopTimePacket(boolean stop) implements CustomPacketPayload {

    public static final Type<StopTimePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "stop_time"));

    public static final StreamCodec<FriendlyByteBuf, StopTimePacket> CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeBoolean(pkt.stop()),
            buf -> new StopTimePacket(buf.readBoolean())
    );

    /**
     * This map is static and shared across all levels. It holds each entity's motion from the
     * moment of freezing, keyed by UUID, until the next unfreeze.
     */
    public static final Map<UUID, Vec3> frozenVelocities = new HashMap<>();
    /** Entities whose gravity or AI the freeze turned off; the unfreeze turns back on only these. */
    public static final Set<UUID> gravityStopped = new HashSet<>();
    public static final Set<UUID> aiStopped = new HashSet<>();
    public static boolean timeStopped = false;

    @Override
    public Type<StopTimePacket> type() {
        return TYPE;
    }

    public static void handle(StopTimePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();

            // Verificação server-side do item na mão; without it only a resume of a stopped time
            // passes, as the client sends one when the sword leaves the hand.
            if (!player.getMainHandItem().is(ModItems.PRISAREL_SWORD_UPGRADED.get())
                    && (packet.stop() || !timeStopped)) {
                return;
            }

            timeStopped = packet.stop();

            for (ServerLevel level : player.getServer().getAllLevels()) {
                level.getAllEntities().forEach(entity -> {
                    // The sender is skipped, so they keep moving while everything else is frozen
                    // or restored.
                    if (entity == player) return;

                    if (packet.stop()) {
                        // The current motion is saved before it is zeroed. Without this order, the
                        // unfreeze would restore a zero vector; a second freeze keeps the first one's.
                        frozenVelocities.putIfAbsent(entity.getUUID(), entity.getDeltaMovement());
                        if (!entity.isNoGravity()) gravityStopped.add(entity.getUUID());
                        entity.setNoGravity(true);
                        entity.setDeltaMovement(Vec3.ZERO);
                        entity.hurtMarked = true; // força sync do movimento para o cliente

                        if (entity instanceof Mob mob) {
                            if (!mob.isNoAi()) aiStopped.add(mob.getUUID());
                            mob.setNoAi(true);
                        }

                        // Other players' motion is client-driven, so the zeroed velocity is also
                        // pushed directly to their connection.
                        if (entity instanceof ServerPlayer serverPlayer) {
                            serverPlayer.connection.send(
                                    new ClientboundSetEntityMotionPacket(serverPlayer)
                            );
                        }
                    } else {
                        if (gravityStopped.remove(entity.getUUID())) entity.setNoGravity(false);
                        entity.hurtMarked = false;

                        // An entity with no saved entry, for example one spawned during the
                        // freeze, keeps its current motion.
                        Vec3 savedVelocity = frozenVelocities.remove(entity.getUUID());
                        if (savedVelocity != null) {
                            entity.setDeltaMovement(savedVelocity);
                        }

                        if (entity instanceof Mob mob && aiStopped.remove(mob.getUUID())) {
                            mob.setNoAi(false);
                        }
                    }
                });
            }

            // Clearing after the loop discards entries for entities that were not visited, such as
            // ones that despawned while frozen. Otherwise their UUIDs would stay behind.
            if (!packet.stop()) {
                frozenVelocities.clear();
                gravityStopped.clear();
                aiStopped.clear();
            }
        });
    }
}
