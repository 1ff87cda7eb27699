/*
 * Holds a portal's crafting state: the selected recipe index and the item stacks it has absorbed.
 * Items arrive through addItem. craft checks the selected PortalRecipes entry against the absorbed
 * stacks, removes the ingredients and returns a copy of the result. Each change marks the block
 * entity dirty and pushes its full state to every player in the level. The NBT written by
 * saveAdditional serves both disk saves and client updates, so both stay in step.
 */
package com.prisarel.thomsmodtestes.portal;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PortalBlockEntity extends BlockEntity {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, thomsmodtestes.MODID);

    /**
     * The type is bound to the PORTAL block only. ModBlocks.PORTAL must already be registered when
     * this supplier runs, and build(null) passes no data-fixer type.
     */
    public static final Supplier<BlockEntityType<PortalBlockEntity>> PORTAL_BE =
            BLOCK_ENTITY_TYPES.register("portal", () -> BlockEntityType.Builder.of(
                    PortalBlockEntity::new,
                    ModBlocks.PORTAL.get()
            ).build(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITY_TYPES.register(eventBus);
    }
    
    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet is filled from getUpdateTag below, so the client receives the same selection
        // and item list that saveAdditional writes.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * -1 means no recipe is selected. Any index outside RECIPES, including -1, makes
     * hasIngredientsForSelectedRecipe return false.
     */
    private int selectedRecipeIndex = -1;
    private final List<ItemStack> absorbedItems = new ArrayList<>();

    public PortalBlockEntity(BlockPos pos, BlockState blockState) {
        super(PORTAL_BE.get(), pos, blockState);
    }

    public int getSelectedRecipeIndex() {
        return selectedRecipeIndex;
    }

    /**
     * No range check is done here. An out-of-range index is stored and saved, and it simply makes
     * craft return EMPTY.
     */
    public void setSelectedRecipeIndex(int index) {
        this.selectedRecipeIndex = index;
        setChanged();
        syncToClient();
    }

    /**
     * Returns the live list rather than a copy, so changes made through it skip setChanged and the
     * client sync.
     */
    public List<ItemStack> getAbsorbedItems() {
        return absorbedItems;
    }

    public void addItem(ItemStack stack) {
        // Stacks of the same item merge into one entry while it stays within the 99 a saved stack
        // may hold; past that a new entry starts. A copy is stored so the caller's stack is not
        // shared.
        for (ItemStack abs : absorbedItems) {
            // Example: with 60 gold ingots absorbed, an incoming 30 merges into one entry of 90. A
            // further 20 would make 110, so it starts a second entry of 20.
            if (ItemStack.isSameItem(abs, stack) && abs.getCount() + stack.getCount() <= Item.ABSOLUTE_MAX_STACK_SIZE) {
                abs.grow(stack.getCount());
                setChanged();
                syncToClient();
                return;
            }
        }
        absorbedItems.add(stack.copy());
        setChanged();
        syncToClient();
    }

    /**
     * Each ingredient needs a single absorbed entry that holds at least its count. Counts split
     * across entries are not summed: 3 ender pearls in one entry and 2 in another fail a 4-pearl
     * requirement.
     */
    public boolean hasIngredientsForSelectedRecipe() {
        if (selectedRecipeIndex < 0 || selectedRecipeIndex >= PortalRecipes.RECIPES.size()) return false;
        PortalRecipes.Recipe recipe = PortalRecipes.RECIPES.get(selectedRecipeIndex);
        for (ItemStack req : recipe.ingredients()) {
            boolean found = false;
            for (ItemStack abs : absorbedItems) {
                if (ItemStack.isSameItem(abs, req) && abs.getCount() >= req.getCount()) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    public ItemStack craft() {
        // Returning EMPTY here guarantees that the loop below always finds a large enough entry
        // for every ingredient.
        if (!hasIngredientsForSelectedRecipe()) return ItemStack.EMPTY;
        PortalRecipes.Recipe recipe = PortalRecipes.RECIPES.get(selectedRecipeIndex);
        for (ItemStack req : recipe.ingredients()) {
            // Takes the whole count from the first entry that holds it, as checked above; addItem
            // keeps merging into one entry until it reaches 99.
            for (ItemStack abs : absorbedItems) {
                if (ItemStack.isSameItem(abs, req) && abs.getCount() >= req.getCount()) {
                    abs.shrink(req.getCount());
                    break;
                }
            }
        }
        // Entries shrunk to zero are dropped, so the list, the saved NBT and the client copy never
        // carry empty stacks.
        absorbedItems.removeIf(ItemStack::isEmpty);
        setChanged();
        syncToClient();
        // A copy is returned, so the caller can hand out or change the stack without altering the
        // shared result in RECIPES.
        return recipe.result().copy();
    }

    // Sends the current block entity data to every player in the server level
    private void syncToClient() {
        // Does nothing on the client, and nothing while level is still null before the block
        // entity is placed.
        if (level instanceof ServerLevel serverLevel) {
            Packet<ClientGamePacketListener> packet = this.getUpdatePacket();
            if (packet != null) {
                // Goes to every player in the dimension, not only those near the portal or with
                // the menu open.
                for (ServerPlayer player : serverLevel.players()) {
                    player.connection.send(packet);
                }
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = super.getUpdateTag(registries);
        // Starts from the base update tag and adds the same fields as a disk save, so a client
        // loading the chunk learns both the selection and the absorbed items.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        super.handleUpdateTag(tag, registries);
        // Reuses loadAdditional, so the client rebuilds its state exactly as a disk load would,
        // clearing the list first.
        this.loadAdditional(tag, registries);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("selectedRecipe", selectedRecipeIndex);
        ListTag items = new ListTag();
        for (ItemStack stack : absorbedItems) {
            items.add(stack.save(registries));
        }
        tag.put("absorbedItems", items);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // getInt returns 0 when the key is missing, so a tag without selectedRecipe selects recipe
        // 0, not -1.
        selectedRecipeIndex = tag.getInt("selectedRecipe");
        // Cleared first so a reload or client update replaces the list rather than appending to
        // it.
        absorbedItems.clear();
        // Only compound entries are read back.
        ListTag items = tag.getList("absorbedItems", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            // Entries that fail to parse give an empty Optional and are skipped.
            ItemStack.parse(registries, items.getCompound(i)).ifPresent(absorbedItems::add);
        }
    }
}
