// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Blocks, block entities and entities of one dimension. Cells never set read as the flat layers
 * (from the lowest height up) or as air. Entities move by their motion; there are no collisions.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("overworld"));

    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final List<BlockState> flatLayers;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final DamageSources damageSources = new DamageSources();
    public final RandomSource random = RandomSource.create();
    private long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide, List<BlockState> flatLayers) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
        this.flatLayers = flatLayers;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    public MinecraftServer getServer() { return null; }
    public long getGameTime() { return gameTime; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * Both heights are fixed here; Minecraft takes them from the dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public List<BlockState> getFlatLayers() { return flatLayers; }

    // ── Blocks ───────────────────────────────────────────────────────────

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int layer = pos.getY() - getMinBuildHeight();
        return layer >= 0 && layer < flatLayers.size() ? flatLayers.get(layer) : Blocks.AIR.defaultBlockState();
    }

    /**
     * Sets a block: the old one's removal runs (dropping its block entity when the block changes),
     * a new block entity is made for an entity block, and the new block's placement runs.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and any height is accepted; Minecraft returns false outside the
        // build height and uses the flags for neighbour and client updates.
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        if (!isClientSide) {
            old.onRemove(this, pos, state, false);
        } else if (old.hasBlockEntity() && !old.is(state.getBlock())) {
            removeBlockEntity(pos);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock && getBlockEntity(pos) == null) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            if (blockEntity != null) setBlockEntity(blockEntity);
        }
        if (!isClientSide) state.onPlace(this, pos, old, false);
        onBlockChanged(pos, state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always writes air and ignores isMoving; Minecraft leaves the cell's fluid behind, so a
        // waterlogged block leaves water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    protected void onBlockChanged(BlockPos pos, BlockState state) {}

    /** Every cell set since the level was made. */
    public Map<BlockPos, BlockState> setBlocks() { return java.util.Collections.unmodifiableMap(blocks); }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.setRemoved();
    }

    // ── Entities ─────────────────────────────────────────────────────────

    /** Adds an entity unless the join event is cancelled. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
        onEntityAdded(entity);
        return true;
    }

    protected void onEntityAdded(Entity entity) {}

    /** Called by an entity as it is removed. */
    public void onEntityRemoved(Entity entity) {
        entities.remove(entity.getId());
    }

    public Entity getEntity(int id) { return entities.get(id); }

    public List<Entity> entityList() { return new ArrayList<>(entities.values()); }

    public List<? extends Player> players() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof Player p) players.add(p);
        return players;
    }

    /**
     * Sounds are dropped here, while Minecraft plays or broadcasts them.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** One tick: game time, then each entity (vehicles before their riders) with its tick events and block contacts. */
    public void tick() {
        gameTime++;
        List<Entity> all = entityList();
        for (Entity entity : all) if (!entity.isPassenger()) tickEntity(entity);
        for (Entity entity : all) {
            if (entity.isPassenger() && !entity.isRemoved()) {
                tickEntity(entity);
                if (entity.getVehicle() != null) entity.getVehicle().positionRider(entity);
            }
        }
    }

    private void tickEntity(Entity entity) {
        if (entity.isRemoved()) return;
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity));
        entity.tick();
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        if (entity.isRemoved() || entity.level() != this) return;
        BlockPos feet = entity.blockPosition();
        BlockPos below = BlockPos.containing(entity.getX(), entity.getY() - 0.2, entity.getZ());
        BlockState under = getBlockState(below);
        // Runs each tick on any non-air block below; Minecraft calls stepOn only from movement
        // while the entity is on the ground.
        if (!under.isAir()) under.getBlock().stepOn(this, below, under, entity);
        if (entity.isRemoved() || entity.level() != this) return;
        // Only the cell at the feet is checked; Minecraft calls entityInside for each block the
        // entity's box overlaps.
        BlockState inside = getBlockState(feet);
        if (!inside.isAir()) inside.entityInside(this, feet, entity);
    }
}
