/*
 * Replaces the vanilla heart row with a flat red bar that shows current over maximum health. The
 * handler cancels the vanilla player-health layer, turns health into a fill width, passes the
 * drawing to drawRoundedBar, and then prints the numbers centred over the bar. No state is kept
 * between frames.
 */
package com.prisarel.thomsmodtestes.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class HealthBarOverlay {

    private static final int BAR_WIDTH = 83;
    private static final int BAR_HEIGHT = 10;
    private static final int CORNER_CUT = 2;

    private static final int COLOR_BG = 0xFF1A0000;
    private static final int COLOR_FILL = 0xFFFF3333;
    private static final int COLOR_HIGHLIGHT = 0xFFFF9999;

    public static void onRenderHealth(RenderGuiLayerEvent.Pre event) {
        // Only the player-health layer is handled; every other layer is left as it is.
        if (!event.getName().equals(VanillaGuiLayers.PLAYER_HEALTH)) return;

        // Cancelling happens before the null-player check, so the vanilla hearts stay hidden even
        // on a frame where nothing is drawn in their place.
        event.setCanceled(true);

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;

        GuiGraphics gui = event.getGuiGraphics();

        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // Offsets are in GUI-scaled units, so the bar's left edge stays 91 left of centre and its
        // top 39 above the bottom at any GUI scale.
        int x = screenWidth / 2 - 91;
        int y = screenHeight - 39;

        float health = player.getHealth();
        float maxHealth = player.getMaxHealth();
        // Health above max, such as 25 of 20, clamps to a full bar, and a max of zero or less
        // gives an empty bar instead of dividing by zero. For 13 of 20, progress is 0.65 and
        // filled is (int)(83 * 0.65) = 53.
        float progress = maxHealth > 0 ? Math.min(1f, health / maxHealth) : 0f;
        int filled = (int) (BAR_WIDTH * progress);

        drawRoundedBar(gui, x, y, BAR_WIDTH, BAR_HEIGHT, filled, COLOR_BG, COLOR_FILL, COLOR_HIGHLIGHT);

        String healthText = String.format("%.0f / %.0f", health, maxHealth);
        // Text wider than the 83-pixel bar gets a negative offset and spills to the left.
        int textX = x + (BAR_WIDTH - mc.font.width(healthText)) / 2;
        gui.drawString(mc.font, healthText, textX, y + 1, 0xFFFFFFFF, true);
    }

    /**
     * Fakes rounded corners with two overlapping rectangles: one inset CORNER_CUT on the sides at
     * full height, one at full width inset top and bottom. This leaves a 2x2 notch at each corner.
     * The fill repeats the same shape clipped to filled and adds a 1-pixel highlight along its
     * top.
     */
    private static void drawRoundedBar(GuiGraphics gui, int x, int y, int width, int height,
                                       int filled, int bgColor, int fillColor, int highlightColor) {
        gui.fill(x + CORNER_CUT, y, x + width - CORNER_CUT, y + height, bgColor);
        gui.fill(x, y + CORNER_CUT, x + width, y + height - CORNER_CUT, bgColor);

        if (filled > 0) {
            // Math.max stops the inset rectangle's right edge from passing its left edge when fx
            // is under 2 * CORNER_CUT. With fx = 3 it becomes zero width, and only the vertically
            // inset rectangle shows.
            int fx = Math.min(filled, width);
            gui.fill(x + CORNER_CUT, y, Math.max(x + CORNER_CUT, x + fx - CORNER_CUT), y + height, fillColor);
            gui.fill(x, y + CORNER_CUT, x + fx, y + height - CORNER_CUT, fillColor);
            gui.fill(x + CORNER_CUT, y, Math.max(x + CORNER_CUT, x + fx - CORNER_CUT), y + 1, highlightColor);
        }
    }
}
