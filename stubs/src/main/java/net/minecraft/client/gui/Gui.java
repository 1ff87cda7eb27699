// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/** The HUD: draws plain versions of the vanilla layers, each wrapped in RenderGuiLayerEvent Pre/Post. */
public class Gui {
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(GuiGraphics gui, DeltaTracker deltaTracker) {
        for (ResourceLocation layer : VanillaGuiLayers.ALL) {
            if (NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Pre(layer, gui, deltaTracker)).isCanceled()) continue;
            renderLayer(layer, gui);
            NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(layer, gui, deltaTracker));
        }
    }

    /**
     * Each layer is flat coloured boxes, not the game's sprites; the main-hand item appears only
     * in the first hotbar slot, and other layers draw nothing.
     */
    private void renderLayer(ResourceLocation layer, GuiGraphics gui) {
        int w = minecraft.getWindow().getGuiScaledWidth();
        int h = minecraft.getWindow().getGuiScaledHeight();
        int left = w / 2 - 91;
        if (layer.equals(VanillaGuiLayers.HOTBAR)) {
            gui.fill(left, h - 22, left + 182, h, 0xFF333333);
            for (int i = 0; i < 9; i++) {
                gui.fill(left + 3 + i * 20, h - 19, left + 19 + i * 20, h - 3, 0xFF8B8B8B);
            }
            if (minecraft.player != null) gui.renderItem(minecraft.player.getMainHandItem(), left + 3, h - 19);
        } else if (layer.equals(VanillaGuiLayers.EXPERIENCE_BAR)) {
            gui.fill(left, h - 29, left + 182, h - 24, 0xFF80FF20);
        } else if (layer.equals(VanillaGuiLayers.PLAYER_HEALTH)) {
            for (int i = 0; i < 10; i++) {
                gui.fill(left + i * 8, h - 39, left + i * 8 + 7, h - 32, 0xFFFF1313);
            }
        } else if (layer.equals(VanillaGuiLayers.ARMOR_LEVEL)) {
            gui.fill(left, h - 49, left + 81, h - 42, 0xFFAAAAAA);
        } else if (layer.equals(VanillaGuiLayers.FOOD_LEVEL)) {
            gui.fill(w / 2 + 91 - 81, h - 39, w / 2 + 91, h - 32, 0xFF9C6A3C);
        }
    }
}
