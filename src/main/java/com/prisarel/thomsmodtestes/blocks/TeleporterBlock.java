/*
 * Teleports a server-side player standing on a thin, walk-through plate to the center of its
 * linked partner plate. Each plate's TeleporterBlockEntity holds the partner's position and a pair
 * id. entityInside reads both, checks that the partner still exists and shares the id, then moves
 * the player, records a per-player cooldown in a static map and plays effects at both ends.
 * onRemove clears the partner's link when a plate is broken, so the plate left behind stops
 * sending players anywhere.
 */
package com.prisarel.thomsmodtestes.blocks;

import com.prisarel.thomsmodtestes.entity.TeleporterBlockEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TeleporterBlock extends Block implements EntityBlock {

    // Tracks players who recently teleported to prevent instant bouncing.
    private static final Map<UUID, Long> TELEPORT_COOLDOWN = new HashMap<>();
    private static final int COOLDOWN_TICKS = 40; // 2 seconds

    public TeleporterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    // ── Block Entity ──────────────────────────────────────────────────────────

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed plate gets its own block entity, which is where the link and the pair id are
        // kept.
        return new TeleporterBlockEntity(pos, state);
    }

    // ── Shape ─────────────────────────────────────────────────────────────────

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level,
                                  BlockPos pos, CollisionContext context) {
        // Thin flat plate on the ground
        return Shapes.box(0.0, 0.0, 0.0, 1.0, 0.1, 1.0);
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level,
                                           BlockPos pos, CollisionContext context) {
        // No collision — entities walk into the block and trigger entityInside
        return Shapes.empty();
    }

    // ── Standing teleportation ────────────────────────────────────────────────

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // The guards run in order: server side only, players only, and a ServerLevel is needed for
        // sendParticles later.
        if (level.isClientSide()) return;
        if (!(entity instanceof Player player)) return;
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Respect cooldown — prevents teleporting back the moment you arrive
        long currentTick = level.getGameTime();
        Long readyAt = TELEPORT_COOLDOWN.get(player.getUUID());
        // Example: teleporting at tick 1000 stores 1040, so any contact up to tick 1039 returns
        // here and the first check at 1040 or later passes. A player with no entry is never
        // blocked.
        if (readyAt != null && currentTick < readyAt) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof TeleporterBlockEntity thisBE)) return;
        // An unlinked plate does nothing and shows no message.
        if (!thisBE.isLinked()) return;

        BlockPos targetPos = thisBE.getLinkedPos();
        BlockEntity targetBE = serverLevel.getBlockEntity(targetPos);

        // If the saved position no longer holds a teleporter, this plate's link is cleared so
        // later contact stops at the isLinked check, and the player is told the partner was
        // destroyed.
        if (!(targetBE instanceof TeleporterBlockEntity targetTeleporter)) {
            thisBE.setLinkedPos(null);
            player.sendSystemMessage(Component.literal("§cO par do teletransportador foi destruído!"));
            return;
        }

        // Verify both teleporters share the same pairId
        UUID myPair    = thisBE.getPairId();
        UUID theirPair = targetTeleporter.getPairId();
        // A null pair id on this plate always fails. Matching ids show that both plates were
        // linked as a pair, not just that one points at the other.
        if (myPair == null || !myPair.equals(theirPair)) {
            player.sendSystemMessage(Component.literal("§cTeletransportador não está ligado corretamente."));
            return;
        }

        // Adding 0.5 on every axis targets the center of the partner block.
        double destX = targetPos.getX() + 0.5;
        double destY = targetPos.getY() + 0.5;
        double destZ = targetPos.getZ() + 0.5;

        // Departure particles at origin
        serverLevel.sendParticles(ParticleTypes.PORTAL,
                player.getX(), player.getY() + 1.0, player.getZ(),
                20, 0.3, 0.5, 0.3, 0.3);

        // Only a ServerPlayer is moved, but the cooldown below is recorded for any player that
        // reached this point.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.teleportTo(destX, destY, destZ);
        }

        // Cooldown — prevents instant bounce-back when arriving
        TELEPORT_COOLDOWN.put(player.getUUID(), currentTick + COOLDOWN_TICKS);

        // Arrival particles at destination
        serverLevel.sendParticles(ParticleTypes.REVERSE_PORTAL,
                destX, destY + 1.0, destZ,
                20, 0.3, 0.5, 0.3, 0.3);

        // A null player argument plays the sound for everyone nearby, including the player who
        // just arrived.
        level.playSound(null, destX, destY, destZ,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 1.0F, 1.2F);
    }

    // ── Break ─────────────────────────────────────────────────────────────────

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos,
                            BlockState newState, boolean movedByPiston) {
        // Cleanup runs only when the block is replaced by a different block, not when this block
        // merely changes state.
        if (!state.is(newState.getBlock())) {
            if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                BlockEntity be = level.getBlockEntity(pos);
                // The block entity is read here, before super.onRemove, which is what removes it.
                if (be instanceof TeleporterBlockEntity thisBE && thisBE.isLinked()) {
                    BlockPos linkedPos = thisBE.getLinkedPos();
                    BlockEntity linkedBE = serverLevel.getBlockEntity(linkedPos);
                    if (linkedBE instanceof TeleporterBlockEntity linkedTeleporter) {
                        // Only the partner's link is cleared and its pair id stays. Because the
                        // partner is now unlinked, its entityInside returns early.
                        linkedTeleporter.setLinkedPos(null);
                    }
                }
            }
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }
}
