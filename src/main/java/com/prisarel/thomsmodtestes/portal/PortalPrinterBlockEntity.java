package com.prisarel.thomsmodtestes.portal;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PortalPrinterBlockEntity extends BlockEntity {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, thomsmodtestes.MODID);

    /**
     * Built lazily, like PortalBlockEntity's type, because the printer block must already be
     * registered when the supplier runs.
     */
    public static final Supplier<BlockEntityType<PortalPrinterBlockEntity>> PRINTER_BE =
            BLOCK_ENTITY_TYPES.register("portal_printer", () -> BlockEntityType.Builder.of(
                    PortalPrinterBlockEntity::new,
                    ModBlocks.PORTAL_PRINTER.get()
            ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * The one stack shown above the printer; a new crafted item replaces it.
     */
    private ItemStack displayedItem = ItemStack.EMPTY;

    public PortalPrinterBlockEntity(BlockPos pos, BlockState blockState) {
        super(PRINTER_BE.get(), pos, blockState);
    }

    public ItemStack getDisplayedItem() {
        return displayedItem;
    }

    public void setDisplayedItem(ItemStack stack) {
        this.displayedItem = stack.copy();
        setChanged();
        syncToClient();
    }

    // Sends the current block entity data to every player in the server level
    private void syncToClient() {
        if (level instanceof ServerLevel serverLevel) {
            Packet<ClientGamePacketListener> packet = this.getUpdatePacket();
            if (packet != null) {
                for (ServerPlayer player : serverLevel.players()) {
                    player.connection.send(packet);
                }
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
        this.loadAdditional(tag, registries);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty stack cannot be saved; an empty compound is written instead, so the update
        // tag is never empty and an emptied printer still reaches the client.
        tag.put("displayedItem", displayedItem.isEmpty() ? new CompoundTag() : displayedItem.save(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // An empty or missing compound reads back as an empty stack.
        displayedItem = ItemStack.parseOptional(registries, tag.getCompound("displayedItem"));
    }
}
