/*
 * Registers the teleporter block entity type and stores, for each teleporter block, the id it
 * shares with its partner and the partner's position. The setters mark the entity changed so it is
 * saved, and saveAdditional and loadAdditional write and read both values under fixed NBT keys.
 * register must be given the mod event bus before the type exists.
 */
package com.prisarel.thomsmodtestes.entity;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds a teleporter's pair id and the position of the teleporter it is linked to.
 */
public class TeleporterBlockEntity extends BlockEntity {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, thomsmodtestes.MODID);

    /**
     * The builder runs lazily at registration, after ModBlocks.TELEPORTER exists; build(null)
     * passes no data fixer type.
     */
    public static final Supplier<BlockEntityType<TeleporterBlockEntity>> TELEPORTER_BE =
            BLOCK_ENTITY_TYPES.register("teleporter", () -> BlockEntityType.Builder.of(
                    TeleporterBlockEntity::new,
                    ModBlocks.TELEPORTER.get()
            ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }

    // Shared by both teleporters of a crafted pair; null until set
    private UUID pairId;
    // The other teleporter of the pair; null while unlinked
    private BlockPos linkedPos;

    /**
     * TELEPORTER_BE.get() requires the type to be registered, so instances can only be made after
     * registration.
     */
    public TeleporterBlockEntity(BlockPos pos, BlockState blockState) {
        super(TELEPORTER_BE.get(), pos, blockState);
    }

    public UUID getPairId() {
        return pairId;
    }

    public void setPairId(UUID pairId) {
        this.pairId = pairId;
        // setChanged marks the entity for saving; it sends nothing to clients.
        setChanged();
    }

    public BlockPos getLinkedPos() {
        return linkedPos;
    }

    public void setLinkedPos(BlockPos linkedPos) {
        this.linkedPos = linkedPos;
        setChanged();
    }

    /**
     * Linking depends only on linkedPos; a pair id alone does not count as linked.
     */
    public boolean isLinked() {
        return linkedPos != null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Unset values are left out and load back as null.
        if (pairId != null) tag.putUUID("PairId", pairId);
        // The position is packed into one long with asLong and unpacked with BlockPos.of on load.
        if (linkedPos != null) tag.putLong("LinkedPos", linkedPos.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Both fields are reassigned on every load, so a tag without a key clears the value held
        // before.
        pairId = tag.hasUUID("PairId") ? tag.getUUID("PairId") : null;
        linkedPos = tag.contains("LinkedPos") ? BlockPos.of(tag.getLong("LinkedPos")) : null;
    }
}
