/*
 * A non-pausing screen that shows the player's level, per-attribute rank progress, mana and XP.
 * Side tabs lead to the skill and stat screens, and a Level UP button asks the server to level up.
 * render rebuilds the layout on every frame and stores the tab positions, the button position and
 * canLevelUp in fields. mouseClicked and mouseReleased test clicks against these fields, so they
 * depend on the last rendered frame. The button works as a press and release pair: a press on an
 * enabled button only sets isPressed, and the packet goes out only if the release is still over
 * the button.
 */
package com.prisarel.thomsmodtestes.client;

import com.prisarel.thomsmodtestes.leveling.LevelAttribute;
import com.prisarel.thomsmodtestes.leveling.LevelingConfig;
import com.prisarel.thomsmodtestes.leveling.LevelingSystem;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.leveling.Rank;
import com.prisarel.thomsmodtestes.network.RequestLevelUpPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class LevelScreen extends Screen {

	private static final int PANEL_WIDTH = 260;
	private static final int ROW_HEIGHT = 28;
	private static final int MARGIN = 8;
	private static final int BAR_HEIGHT = 12;

	/**
	 * Written by render and read by mouseClicked; they stay zero until the first frame is drawn.
	 */
	private int levelsButtonX, levelsButtonY;
	private int skillsButtonX, skillsButtonY;
	private int statsButtonX, statsButtonY;

	private boolean canLevelUp;
	/**
	 * Links a press on the Level UP button to the release that follows it.
	 */
	private boolean isPressed;
	private int buttonX, buttonY;

	public LevelScreen() {
		super(Component.literal("Level"));
	}

	@Override
	protected void renderBlurredBackground(float partialTick) {
		// no fade/blur
	}

	private int topY() {
		return 15;
	}

	@Override
	public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
		// The parent render paints the menu background, so it runs before the panel.
		super.render(gui, mouseX, mouseY, partialTick);
		// Drawn after the parent render, so this translucent wash dims whatever the parent
		// painted.
		gui.fill(0, 0, this.width, this.height, 0x60000000);

		PlayerLevelData data = this.minecraft.player != null
				? this.minecraft.player.getData(PlayerLevelProvider.LEVEL_DATA)
				: null;

		int panelX = (this.width - PANEL_WIDTH) / 2;
		int panelY = topY();
		// One row per attribute plus 65 pixels for the header above the rows and the footer below
		// them. With 4 attributes this is 4 * 28 + 65 = 177.
		int panelHeight = LevelAttribute.values().length * ROW_HEIGHT + 65;

		gui.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, 0xD0101018);

		gui.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, 0xFF8A00EB);
		gui.fill(panelX, panelY + panelHeight - 2, panelX + PANEL_WIDTH, panelY + panelHeight, 0xFF8A00EB);
		gui.fill(panelX, panelY, panelX + 2, panelY + panelHeight, 0xFF8A00EB);
		gui.fill(panelX + PANEL_WIDTH - 2, panelY, panelX + PANEL_WIDTH, panelY + panelHeight, 0xFF8A00EB);

		// The three tabs hang off the panel's right edge, starting 20 below its top and spaced 28
		// apart (a 24 square plus a 4 gap). Lv is always drawn as active.
		levelsButtonX = panelX + PANEL_WIDTH;
		levelsButtonY = panelY + 20;
		skillsButtonX = panelX + PANEL_WIDTH;
		skillsButtonY = levelsButtonY + SQUARE_SIZE + SQUARE_GAP;
		drawTabButton(gui, mouseX, mouseY, levelsButtonX, levelsButtonY, "Lv", true);
		drawTabButton(gui, mouseX, mouseY, skillsButtonX, skillsButtonY, "Sk", false);
		statsButtonX = panelX + PANEL_WIDTH;
		statsButtonY = skillsButtonY + SQUARE_SIZE + SQUARE_GAP;
		drawTabButton(gui, mouseX, mouseY, statsButtonX, statsButtonY, "St", false);

		// With no data, only this message and the tabs are drawn for the frame.
		if (data == null) {
			gui.drawCenteredString(this.font, "No level data available.",
					this.width / 2, panelY + 10, 0xFFFFFF);
			return;
		}

		// class name
		if (data.hasClass()) {
			String classText = data.getPlayerClass().displayName;
			gui.drawString(this.font, classText, panelX + MARGIN, panelY + 8, 0xFFD700);
		}

		// level label
		String levelText = "Level " + data.getLevel() + " / 50";
		gui.drawString(this.font, levelText,
				panelX + PANEL_WIDTH - MARGIN - this.font.width(levelText),
				panelY + 8, 0xFFD700);

		// attributes
		int rowY = panelY + 8 + 16;
		for (LevelAttribute attribute : LevelAttribute.values()) {
			drawAttributeRow(gui, panelX + 10, rowY, PANEL_WIDTH - 20, data, attribute);
			rowY += ROW_HEIGHT;
		}

		// mana label
		String manaLine = String.format("Mana: %.0f / %.0f",
				data.getCurrentMana(), data.getMaxManaWithStatTree());
		// Places the text so its line ends 4 pixels above the XP bar.
		gui.drawString(this.font, manaLine,
				panelX + MARGIN,
				panelY + panelHeight - MARGIN - BAR_HEIGHT - 4 - font.lineHeight, 0x55CCFF);

		// XP bar
		int barY = panelY + panelHeight - MARGIN - BAR_HEIGHT;
		int barWidth = PANEL_WIDTH - MARGIN * 2;
		gui.fill(panelX + MARGIN, barY, panelX + MARGIN + barWidth, barY + BAR_HEIGHT, 0xFF222222);

		boolean maxLevel = data.getLevel() >= 50;
		double xpRequired = LevelingConfig.xpForNextLevel(data.getLevel());
		double currentXp = data.getLevelXp();
		// At max level the bar is full whatever the XP. Otherwise XP over the requirement clamps
		// to full, and a requirement of zero or less gives an empty bar. With a 244-pixel bar and
		// 30 of 120 XP, 61 pixels are filled.
		int filled = maxLevel ? barWidth : (xpRequired > 0 ? (int) (barWidth * Math.min(1.0, currentXp / xpRequired)) : 0);
		gui.fill(panelX + MARGIN, barY, panelX + MARGIN + filled, barY + BAR_HEIGHT, 0xFF55DD55);
		// The highlight strip covers the whole bar, not only the filled part.
		gui.fill(panelX + MARGIN, barY, panelX + MARGIN + barWidth, barY + 1, 0xFF99FF99);

		String xpText = maxLevel ? "MAX LEVEL"
				: String.format("%.0f / %.0f XP", currentXp, xpRequired);
		gui.drawCenteredString(this.font, xpText,
				panelX + PANEL_WIDTH / 2, barY + 2, 0xFFFFFF);

		// levelup button
		canLevelUp = LevelingSystem.canLevelUp(data);
		buttonX = panelX + PANEL_WIDTH - BUTTON_WIDTH - MARGIN;
		buttonY = barY - BUTTON_HEIGHT - 6;

		boolean hovered = mouseX >= buttonX && mouseX <= buttonX + BUTTON_WIDTH
				&& mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT;
		// Disabled wins over hover. Pressed while hovered darkens to 60%, and hover alone darkens
		// to 85%.
		int btnColor;
		if (!canLevelUp) btnColor = COLOR_DISABLED;
		else if (isPressed && hovered) btnColor = shade(COLOR_ENABLED, 0.6f);
		else if (hovered) btnColor = shade(COLOR_ENABLED, 0.85f);
		else btnColor = COLOR_ENABLED;
		gui.fill(buttonX, buttonY, buttonX + BUTTON_WIDTH, buttonY + BUTTON_HEIGHT, btnColor);
		gui.drawCenteredString(this.font, "Level UP",
				buttonX + BUTTON_WIDTH / 2, buttonY + 5, 0xFFFFFF);
	}

	private static final int BUTTON_WIDTH = 100;
	private static final int BUTTON_HEIGHT = 18;
	private static final int COLOR_ENABLED = 0xFF00AA44;
	private static final int COLOR_DISABLED = 0xFF333333;

	private static final int SQUARE_SIZE = 24;
	private static final int SQUARE_GAP = 4;
	private static final int COLOR_ACTIVE_TAB = 0xFF5500AA;
	private static final int COLOR_INACTIVE_TAB = 0xFF8A00EB;

	private void drawTabButton(GuiGraphics gui, int mouseX, int mouseY,
							   int x, int y, String label, boolean active) {
		// The active tab ignores hover, so it always keeps the active colour.
		boolean hovered = !active && mouseX >= x && mouseX <= x + SQUARE_SIZE
				&& mouseY >= y && mouseY <= y + SQUARE_SIZE;
		int color = active ? COLOR_ACTIVE_TAB : (hovered ? shade(COLOR_INACTIVE_TAB, 0.75f) : COLOR_INACTIVE_TAB);
		gui.fill(x, y, x + SQUARE_SIZE, y + SQUARE_SIZE, color);
		// These four 1-pixel fills outline the square in the inactive purple.
		gui.fill(x, y, x + 1, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
		gui.fill(x, y, x + SQUARE_SIZE, y + 1, COLOR_INACTIVE_TAB);
		gui.fill(x, y + SQUARE_SIZE - 1, x + SQUARE_SIZE, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
		gui.fill(x + SQUARE_SIZE - 1, y, x + SQUARE_SIZE, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
		gui.drawCenteredString(this.font, label,
				x + SQUARE_SIZE / 2, y + (SQUARE_SIZE - font.lineHeight) / 2, 0xFFFFFF);
	}

	/**
	 * Scales red, green and blue by factor and keeps alpha as it is. For the factors used here,
	 * which are below 1, each channel stays within 0 to 255. For example, 0xFF00AA44 at 0.6
	 * becomes 0xFF006628.
	 */
	private int shade(int color, float factor) {
		int a = (color >> 24) & 0xFF;
		int r = (int) (((color >> 16) & 0xFF) * factor);
		int g = (int) (((color >> 8) & 0xFF) * factor);
		int b = (int) ((color & 0xFF) * factor);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/**
	 * Draws the name on the left and the rank label with the total bonus on the right in the
	 * rank's colour. Under them is a 6-pixel bar showing rank XP toward the next rank.
	 */
	private void drawAttributeRow(GuiGraphics gui, int x, int y, int width,
								  PlayerLevelData data, LevelAttribute attribute) {
		int rankIndex = data.getRankIndex(attribute);
		Rank rank = Rank.byIndex(rankIndex);
		double total = data.getTotalBonus(attribute);

		gui.drawString(this.font, attribute.displayName, x, y, 0xFFFFFF);

		String rankTotalText = rank.label + "  (+" + String.format("%.1f", total) + ")";
		gui.drawString(this.font, rankTotalText,
				x + width - this.font.width(rankTotalText), y, rank.color);

		int barY = y + 11;
		int barHeight = 6;
		gui.fill(x, barY, x + width, barY + barHeight, 0xFF222222);

		float progress;
		// At the last rank or beyond, the bar is full. Otherwise progress is rank XP over the cost
		// for this attribute, level and rank, clamped to 1, and zero when the cost is not
		// positive.
		if (rankIndex >= LevelingConfig.RANK_COUNT - 1) {
			progress = 1f;
		} else {
			double cost = LevelingConfig.rankUpCost(attribute, data.getLevel(), rankIndex);
			double xp = data.getRankXp(attribute);
			progress = cost > 0 ? (float) Math.min(1.0, xp / cost) : 0;
		}
		int filled = (int) (width * progress);
		gui.fill(x, barY, x + filled, barY + barHeight, rank.color);
		gui.fill(x, barY, x + width, barY + 1, 0xFF444444);
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Checks run in this order: the skills tab, the Level UP button (only while enabled), then
		// the stats tab. A click on the Lv tab falls through to the parent.
		if (mouseX >= skillsButtonX && mouseX <= skillsButtonX + SQUARE_SIZE
				&& mouseY >= skillsButtonY && mouseY <= skillsButtonY + SQUARE_SIZE) {
			this.minecraft.setScreen(new SkillTreeScreen());
			return true;
		}
		if (canLevelUp && mouseX >= buttonX && mouseX <= buttonX + BUTTON_WIDTH
				&& mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT) {
			// Only the press is recorded here; sending on release lets a drag off the button
			// cancel the request.
			isPressed = true;
			return true;
		}
		if (mouseX >= statsButtonX && mouseX <= statsButtonX + SQUARE_SIZE
				&& mouseY >= statsButtonY && mouseY <= statsButtonY + SQUARE_SIZE) {
			this.minecraft.setScreen(new StatTreeScreen());
			return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (isPressed) {
			isPressed = false;
			boolean stillHovered = mouseX >= buttonX && mouseX <= buttonX + BUTTON_WIDTH
					&& mouseY >= buttonY && mouseY <= buttonY + BUTTON_HEIGHT;
			// canLevelUp is checked again because a render between press and release may have
			// cleared it.
			if (canLevelUp && stillHovered) {
				PacketDistributor.sendToServer(new RequestLevelUpPacket());
			}
			// Any release that follows a press is consumed, even when it lands off the button.
			return true;
		}
		return super.mouseReleased(mouseX, mouseY, button);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
