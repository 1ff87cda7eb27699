/*
 * Container menu for a portal block, optionally linked to a printer block. The registered factory
 * reads the portal position, a presence flag and, when the flag is set, the printer position, then
 * looks up the block entities at those positions. Button clicks either select a recipe by its
 * index or, with the craft id, craft on the portal. The output goes to the printer if one is
 * linked, and otherwise to the player.
 */
package com.prisarel.thomsmodtestes.portal;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

public class PortalMenu extends AbstractContainerMenu {
    /**
     * Kept far above any recipe index so it never collides with the recipe-selection ids in
     * clickMenuButton. RECIPES would need 10000 entries to overlap it.
     */
    public static final int CRAFT_BUTTON_ID = 9999;

    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(BuiltInRegistries.MENU, thomsmodtestes.MODID);

    public static final Supplier<MenuType<PortalMenu>> PORTAL_MENU =
            MENU_TYPES.register("portal_menu", () -> IMenuTypeExtension.create((windowId, inv, data) -> {
                BlockPos portalPos = data.readBlockPos();
                // The sender must write the boolean before the optional printer position, in this
                // order, or the buffer is misread.
                BlockPos printerPos = data.readBoolean() ? data.readBlockPos() : null;
                return new PortalMenu(windowId, inv, portalPos, printerPos);
            }));

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }

    private final BlockPos portalPos;
    private final BlockPos printerPos;
    private final PortalBlockEntity blockEntity;
    private final PortalPrinterBlockEntity printerBlockEntity;

    public PortalMenu(int windowId, Inventory playerInventory, BlockPos portalPos, BlockPos printerPos) {
        super(PORTAL_MENU.get(), windowId);
        this.portalPos = portalPos;
        this.printerPos = printerPos;
        // getBlockEntity gives null when nothing is at portalPos, and clickMenuButton checks for
        // that before any use.
        this.blockEntity = (PortalBlockEntity) playerInventory.player.level().getBlockEntity(portalPos);
        this.printerBlockEntity = printerPos != null ? 
            (PortalPrinterBlockEntity) playerInventory.player.level().getBlockEntity(printerPos) : null;
    }

    public PortalBlockEntity getBlockEntity() {
        return blockEntity;
    }

    public BlockPos getPortalPos() {
        return portalPos;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block at portalPos is no longer the portal block, or once the
        // player is out of interaction reach.
        return stillValid(ContainerLevelAccess.create(player.level(), portalPos), player, ModBlocks.PORTAL.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so shift-clicking never moves anything.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // Rejects every button when no portal block entity was found, including recipe selection.
        if (blockEntity == null) return false;

        if (id == CRAFT_BUTTON_ID) {
            ItemStack result = blockEntity.craft();
            if (!result.isEmpty()) {
                if (result.is(ModBlocks.TELEPORTER_ITEM.get())) {
                    // A teleporter result is replaced by two linked stacks from
                    // createTeleporterPair, and the single stack returned by craft is not handed
                    // out.
                    List<ItemStack> pair = PortalRecipes.createTeleporterPair();
                    
                    for (ItemStack teleporter : pair) {
                        // With a printer linked, each stack of the pair is passed to
                        // setDisplayedItem one after the other. Without one, a stack the inventory
                        // cannot take is dropped at the player.
                        if (printerBlockEntity != null) {
                            printerBlockEntity.setDisplayedItem(teleporter);
                        } else {
                            if (!player.getInventory().add(teleporter)) {
                                player.drop(teleporter, false);
                            }
                        }
                    }
                } else {
                    if (printerBlockEntity != null) {
                        printerBlockEntity.setDisplayedItem(result);
                    } else {
                        if (!player.getInventory().add(result)) {
                            player.drop(result, false);
                        }
                    }
                }
            }
            // Returns true even when craft gave EMPTY, so the click still counts as handled.
            return true;
        }

        // Any other id inside RECIPES selects that recipe. For example, with three recipes, ids 0
        // to 2 are accepted, while 3 and negative ids fall through to false.
        if (id >= 0 && id < PortalRecipes.RECIPES.size()) {
            blockEntity.setSelectedRecipeIndex(id);
            return true;
        }

        return false;
    }
}
