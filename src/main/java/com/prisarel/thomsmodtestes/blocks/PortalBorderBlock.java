/*
 * Teleports a server-side player who walks on this border block. From any dimension other than the
 * cosmic one the player goes to the cosmic dimension, and from the cosmic dimension back to the
 * overworld. Each trip is gated by a 60-tick cooldown and by the border's height relative to a
 * nearby PORTAL block. The overworld return point and the cooldown stamp are kept in the player's
 * persistent NBT. Removing a border also removes the first PORTAL block found within two blocks of
 * it.
 */
package com.prisarel.thomsmodtestes.blocks;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PortalBorderBlock extends Block {

    /**
     * Teleport targets are looked up on the server by this key. server.getLevel gives null if no
     * dimension with this id is loaded.
     */
    public static final ResourceKey<Level> COSMIC_DIM = ResourceKey.create(
            Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "cosmic_dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            Registries.DIMENSION, ResourceLocation.parse("minecraft:overworld"));

    public PortalBorderBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.box(0, 0, 0, 1, 1, 1);
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Teleports, NBT writes and logs happen only on the logical server.
        if (level.isClientSide()) return;

        if (entity instanceof ServerPlayer player) {

            // ...Procura o bloco central do portal num raio de 2 blocos

            boolean nearPortal = false;
            BlockPos nearestPortal = null;
            // Scans the 5x5x5 cube around the border, 125 positions, and stops all three loops at
            // the first PORTAL found. The order is dx, then dy, then dz, so the hit is the first
            // in scan order, not the closest. With portals at offsets (-1,0,0) and (1,0,0), the
            // one at -1 is chosen.
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        BlockPos check = pos.offset(dx, dy, dz);
                        if (level.getBlockState(check).is(ModBlocks.PORTAL.get())) {
                            nearPortal = true;
                            nearestPortal = check;
                            break;
                        }
                    }
                    if (nearPortal) break;
                }
                if (nearPortal) break;
            }

            // ...Ignora bordas que estão acima do centro do portal
            if (nearestPortal != null) {
                // Example: portal at y 65. A border at y 66 returns here, while borders at y 64 or
                // 65 carry on. If no portal was found, nearestPortal stays null, this check is
                // skipped and the teleport goes ahead.
                if (pos.getY() > nearestPortal.getY()) return; // Border above the portal center
            }

            thomsmodtestes.LOGGER.info("[CosmicPortal] Player {} stepped on PortalBorderBlock at {}",
                    player.getName().getString(), pos);

            long gameTime = level.getGameTime();
            CompoundTag data = player.getPersistentData();
            // getLong returns 0 for a missing key, so a player with no stamp passes once game time
            // reaches 60.
            long lastUse = data.getLong("CosmicPortalCooldown");
            long cooldown = 60;
            // Example: lastUse 1000 and gameTime 1030 gives a difference of 30, which is below 60,
            // so the log shows 30 ticks left. At 1060 the difference equals 60 and the trip
            // proceeds. 60 ticks is three seconds at 20 ticks per second.
            if (gameTime - lastUse < cooldown) {
                thomsmodtestes.LOGGER.info("[CosmicPortal] On cooldown, {} ticks left", cooldown - (gameTime - lastUse));
                return;
            }
            // The stamp is written before the server and target checks, so a failed dimension
            // lookup still starts the cooldown.
            data.putLong("CosmicPortalCooldown", gameTime);

            MinecraftServer server = level.getServer();
            if (server == null) return;
            // Only the cosmic dimension counts as "there". The Nether or the End, for example,
            // also send the player to the cosmic dimension.
            boolean goingToCosmic = !level.dimension().equals(COSMIC_DIM);
            thomsmodtestes.LOGGER.info("[CosmicPortal] Current dim: {}, going to cosmic: {}", level.dimension().location(), goingToCosmic);

            // Teleport forward: Overworld "to" Cosmic Dim
            // Teleport backward: Cosmic Dim "to" Overworld

            ResourceKey<Level> targetId = goingToCosmic ? COSMIC_DIM : OVERWORLD;
            ServerLevel target = server.getLevel(targetId);
            // Generic NPE safeguard...
            if (target == null) {
                thomsmodtestes.LOGGER.error("[CosmicPortal] Target level NULL for: {}", targetId.location());
                player.sendSystemMessage(Component.literal("§cDimensão cósmica não encontrada!"));
                return;
            }

            double tx, ty, tz;

            // Saves the player's current spot as the return point when leaving the overworld; from
            // another dimension the earlier return point stays.
            if (goingToCosmic) {
                // The return point is saved only when leaving the overworld. Trips from other
                // dimensions keep the earlier saved point, or none.
                if (level.dimension().equals(OVERWORLD)) {
                    data.putDouble("OverworldX", player.getX());
                    data.putDouble("OverworldY", player.getY());
                    data.putDouble("OverworldZ", player.getZ());
                }
                tx = 0.5; tz = 0.5;
                ty = 200;
                // Scans column x=0, z=0 (the int casts drop the 0.5) from y 200 down to -63. It
                // looks for a solid-ish block with two air blocks above, and the player is placed
                // on top of it. Example: ground at y 70 with air at 71 and 72 gives ty = 71. If
                // nothing matches, ty stays 200.
                for (int y = 200; y > -64; y--) {
                    BlockPos check = new BlockPos((int) tx, y, (int) tz);
                    if (!target.getBlockState(check).isAir() && target.getBlockState(check.above()).isAir() && target.getBlockState(check.above(2)).isAir()) {
                        ty = y + 1;
                        break;
                    }
                }
            } else {
                // Each axis falls back on its own: with no saved data the player lands at 0, 64,
                // 0.
                tx = data.contains("OverworldX") ? data.getDouble("OverworldX") : 0;
                ty = data.contains("OverworldY") ? data.getDouble("OverworldY") : 64;
                tz = data.contains("OverworldZ") ? data.getDouble("OverworldZ") : 0;
            }

            thomsmodtestes.LOGGER.info("[CosmicPortal] Teleporting to {} at {}/{}/{}",
                    targetId.location(), tx, ty, tz);

            // Part. e TPs
            if (level instanceof ServerLevel sl) {
                // Sends 40 portal particles at the departure point, one block above the player's
                // feet, before the teleport moves them away.
                sl.sendParticles(ParticleTypes.PORTAL, player.getX(), player.getY() + 1, player.getZ(), 40, 0.5, 1.0, 0.5, 0.5);
            }
            // A null player means every nearby client hears the sound, including the one who
            // stepped on the block. A pitch of 0.8 plays it lower.
            level.playSound(null, pos, SoundEvents.ENDERMAN_TELEPORT, SoundSource.BLOCKS, 1.0F, 0.8F);
            // Yaw and pitch are kept, so the player faces the same way after arriving.
            player.teleportTo(target, tx, ty, tz, player.getYRot(), player.getXRot());
        }
    }

    // Se a borda for destruída, remove o portal central
    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The parent handler runs first; after that the border itself is already gone from the
        // level.
        super.onRemove(state, level, pos, newState, movedByPiston);
        if (!level.isClientSide()) {
            // Search around for the portal and remove it
            for (int dx = -2; dx <= 2; dx++) {
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        BlockPos centerPos = pos.offset(dx, dy, dz);
                        if (level.getBlockState(centerPos).is(ModBlocks.PORTAL.get())) {
                            // Removes only the first portal found in the same scan order as
                            // stepOn, then stops. A second portal in range is left in place.
                            level.removeBlock(centerPos, false);
                            return;
                        }
                    }
                }
            }
        }
    }
}
