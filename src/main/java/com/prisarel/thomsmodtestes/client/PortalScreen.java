/*
 * Container screen for the portal crafter. The left side shows a grid of recipe results, four per
 * row. For the selected recipe, the right side shows the ingredient list, a progress bar of
 * absorbed items and a Craft button. Both selecting and crafting reach the menu as inventory
 * button clicks: the recipe index for a selection and PortalMenu.CRAFT_BUTTON_ID for a craft.
 * renderBg stores the craft button's Y in craftButtonY, which mouseClicked then tests against. The
 * grid arithmetic is repeated in both methods and must stay in step.
 */
package com.prisarel.thomsmodtestes.client;

import com.prisarel.thomsmodtestes.portal.PortalMenu;
import com.prisarel.thomsmodtestes.portal.PortalRecipes;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class PortalScreen extends AbstractContainerScreen<PortalMenu> {

    private static final int COLS = 4;
    private static final int ITEM_SIZE = 24;

    /**
     * -1 means no recipe is selected; the value is set locally on click, not read from the menu.
     */
    private int selectedRecipe = -1;
    /**
     * -1 means no craft button was drawn on the last frame.
     */
    private int craftButtonY = -1;

    public PortalScreen(PortalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 280;
        this.imageHeight = 200;
    }

    @Override
    protected void renderBg(GuiGraphics gui, float partialTick, int mouseX, int mouseY) {
        int x = leftPos;
        int y = topPos;

        gui.fill(x, y, x + imageWidth, y + imageHeight, 0xFF0A0A1A);
        gui.fill(x, y, x + imageWidth, y + 2, 0xFF8A00EB);
        gui.fill(x, y + imageHeight - 2, x + imageWidth, y + imageHeight, 0xFF8A00EB);
        gui.fill(x, y, x + 2, y + imageHeight, 0xFF8A00EB);
        gui.fill(x + imageWidth - 2, y, x + imageWidth, y + imageHeight, 0xFF8A00EB);

        // A title strip 20 pixels high, with a 2-pixel purple rule along its bottom.
        gui.fill(x, y, x + imageWidth, y + 20, 0xFF15003A);
        gui.fill(x, y + 18, x + imageWidth, y + 20, 0xFF8A00EB);

        // The details column starts at x+170; the grid column runs from x+4 to x+168.
        gui.fill(x + 170, y + 20, x + imageWidth - 4, y + imageHeight - 4, 0xFF0F0F2A);
        gui.fill(x + 170, y + 20, x + imageWidth - 4, y + 22, 0xFF5500AA);

        gui.fill(x + 4, y + 20, x + 168, y + imageHeight - 4, 0xFF0D0D22);

        List<PortalRecipes.Recipe> recipes = PortalRecipes.RECIPES;
        for (int i = 0; i < recipes.size(); i++) {
            int col = i % COLS;
            int row = i / COLS;
            // Each cell takes 24 pixels plus a 4-pixel gap, so index 5 is column 1, row 1, at
            // (x+36, y+54).
            int ix = x + 8 + col * (ITEM_SIZE + 4);
            int iy = y + 26 + row * (ITEM_SIZE + 4);

            if (i == selectedRecipe) {
                gui.fill(ix - 2, iy - 2, ix + ITEM_SIZE + 2, iy + ITEM_SIZE + 2, 0xFF8A00EB);
            } else {
                gui.fill(ix - 2, iy - 2, ix + ITEM_SIZE + 2, iy + ITEM_SIZE + 2, 0xFF222244);
            }

            gui.fill(ix, iy, ix + ITEM_SIZE, iy + ITEM_SIZE, 0xFF111133);
            // The 4-pixel offset centres a 16-pixel item icon in the 24-pixel cell.
            gui.renderItem(recipes.get(i).result(), ix + 4, iy + 4);
        }

        // The bounds check skips the details when the index falls outside the recipe list.
        if (selectedRecipe >= 0 && selectedRecipe < recipes.size()) {
            PortalRecipes.Recipe recipe = recipes.get(selectedRecipe);
            int iy = y + 30;
            gui.drawString(font, "Ingredients:", x + 174, y + 24, 0xAA88FF);
            for (ItemStack ingredient : recipe.ingredients()) {
                gui.renderItem(ingredient, x + 174, iy);
                gui.drawString(font, "x" + ingredient.getCount() + " " + ingredient.getHoverName().getString(),
                        x + 194, iy + 4, 0xCCCCCC);
                iy += 20;
            }

            // The progress bar and the Craft button need the block entity's absorbed items and its
            // ingredient check.
            if (menu.getBlockEntity() != null) {
                gui.drawString(font, "Progress:", x + 174, iy + 5, 0xAA88FF);
                gui.fill(x + 174, iy + 16, x + 268, iy + 24, 0xFF222244);
                float progress = getProgress(recipe);
                // 94 is the width of the bar track, from x+174 to x+268.
                int progressWidth = (int) (94 * progress);
                gui.fill(x + 174, iy + 16, x + 174 + progressWidth, iy + 24, 0xFF8A00EB);

                // The button moves down 20 pixels per listed ingredient, so its Y is stored for
                // the click handler.
                int btnY = iy + 32;
                craftButtonY = btnY;

                boolean canCraft = menu.getBlockEntity().hasIngredientsForSelectedRecipe();
                // Only the colour changes here; the click handler sends craft clicks whether or
                // not the button is grey.
                int btnColor = canCraft ? 0xFF00AA44 : 0xFF333333;
                gui.fill(x + 174, btnY, x + 268, btnY + 18, btnColor);
                gui.drawCenteredString(font, "Craft", x + 221, btnY + 5, 0xFFFFFF);
            }
        } else {
            craftButtonY = -1;
        }
    }

    /**
     * Each ingredient adds its required count to the total. The first absorbed stack of the same
     * item adds its count, capped at that requirement. Needing 4 A and 2 B with 3 A and 5 B
     * absorbed gives (3 + 2) / 6, about 0.83.
     */
    private float getProgress(PortalRecipes.Recipe recipe) {
        if (menu.getBlockEntity() == null) return 0;
        var absorbed = menu.getBlockEntity().getAbsorbedItems();
        float total = 0;
        float have = 0;
        for (ItemStack ingredient : recipe.ingredients()) {
            total += ingredient.getCount();
            for (ItemStack abs : absorbed) {
                if (ItemStack.isSameItem(abs, ingredient)) {
                    have += Math.min(abs.getCount(), ingredient.getCount());
                    break;
                }
            }
        }
        // An empty ingredient list yields 0 instead of dividing by zero.
        return total > 0 ? have / total : 0;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int x = leftPos;
        int y = topPos;

        // The craft button is checked before the grid and only counts once a frame has drawn it.
        if (craftButtonY >= 0 && mouseX >= x + 174 && mouseX <= x + 268
                && mouseY >= craftButtonY && mouseY <= craftButtonY + 18) {
            if (minecraft != null && minecraft.gameMode != null) {
                // The craft button id is kept apart from the recipe ids, which run from 0 up to
                // the recipe count, so the menu can tell a craft request from a selection.
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, PortalMenu.CRAFT_BUTTON_ID);
            }
            return true;
        }

        List<PortalRecipes.Recipe> recipes = PortalRecipes.RECIPES;
        for (int i = 0; i < recipes.size(); i++) {
            int col = i % COLS;
            int row = i / COLS;
            int ix = x + 8 + col * (ITEM_SIZE + 4);
            int iy = y + 26 + row * (ITEM_SIZE + 4);
            if (mouseX >= ix && mouseX <= ix + ITEM_SIZE && mouseY >= iy && mouseY <= iy + ITEM_SIZE) {
                // The selection is set locally before the click is sent, so the details panel
                // updates on the next frame.
                selectedRecipe = i;
                if (minecraft != null && minecraft.gameMode != null) {
                    minecraft.gameMode.handleInventoryButtonClick(menu.containerId, i);
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        // Coordinates here are relative to the panel's top-left corner.
        gui.drawString(font, "⚡ PORTAL CRAFTER ⚡", 90, 6, 0xAA88FF);
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(gui, mouseX, mouseY, partialTick);
        super.render(gui, mouseX, mouseY, partialTick);
    }
}
