/*
 * Draws a fixed-size panel that shows the player's class skill trees as columns, with one box per
 * tier from LevelingConfig, and turns a click on an open box into a choice request sent to the
 * server. Each render call rebuilds the skillBoxes and infoIcons hit lists and records the tab
 * button positions, and mouseClicked reads only those, so clicks match the layout of the last
 * drawn frame. A tier is open only when the player's level meets its required level and no tree
 * has been chosen for that tier yet. Choosing a tree marks the same tier in the other columns as
 * taken. The screen does not pause the game and skips the blurred background.
 */
package com.prisarel.thomsmodtestes.client;

import com.prisarel.thomsmodtestes.leveling.LevelingConfig;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.leveling.Skill;
import com.prisarel.thomsmodtestes.leveling.SkillTree;
import com.prisarel.thomsmodtestes.network.RequestSkillTreeChoicePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Skill tree selection screen with one column per tree of the player's class.
 * Fixed panel size.
 * Skill names that are too long for the column are truncated.
 */
public class SkillTreeScreen extends Screen {

    // ── Fixed panel dimensions ────────────────────────────────
    private static final int PANEL_WIDTH    = 380;
    /**
     * Boxes start 38 below the panel top and each tier adds 53 (48 + 5), so the box of tier n ends
     * at 86 + 53n, which stays inside 230 only up to tier 2.
     */
    private static final int PANEL_HEIGHT   = 230;

    /**
     * The margin leaves an inner width of 380 - 20 = 360 that is shared among the columns and
     * their gaps.
     */
    private static final int MARGIN         = 10;
    private static final int COLUMN_GAP     = 8;
    private static final int BOX_HEIGHT     = 48;
    private static final int BOX_GAP        = 5;
    /**
     * Size of the square hit area of the info glyph, used for hover, click and the space kept free
     * beside the skill name.
     */
    private static final int INFO_SIZE      = 10;
    /**
     * Side length of the Lv, Sk and St tab squares, used both for drawing them and for testing
     * clicks on them.
     */
    private static final int SQUARE_SIZE    = 24;
    private static final int SQUARE_GAP     = 4;

    // ── Colors ────────────────────────────────────────────────
    private static final int COLOR_ACTIVE_TAB   = 0xFF5500AA;
    /**
     * Also used for the one-pixel outline of every tab and as the base color that shade lightens
     * on hover.
     */
    private static final int COLOR_INACTIVE_TAB = 0xFF8A00EB;
    /**
     * Locked boxes (level too low) are darker than boxes taken by a rival tree, so the two states
     * stay distinct.
     */
    private static final int COLOR_LOCKED       = 0xFF1A1A1A;
    private static final int COLOR_TAKEN        = 0xFF262626;

    /**
     * Holds only the boxes that can be chosen in the current frame, and is cleared and refilled by
     * every render call.
     */
    private final List<SkillBox>  skillBoxes = new ArrayList<>();
    /**
     * Holds an entry for every drawn box, locked ones included, so any skill can show its tooltip.
     */
    private final List<InfoIcon>  infoIcons  = new ArrayList<>();

    /**
     * Set during render and read by mouseClicked; they stay at zero until the first frame is
     * drawn.
     */
    private int levelsButtonX, levelsButtonY;
    private int skillsButtonX, skillsButtonY;
    private int statsButtonX, statsButtonY;

    public SkillTreeScreen() {
        super(Component.literal("Skill Trees"));
    }

    /**
     * Left empty so the world behind the screen is not blurred.
     */
    @Override
    protected void renderBlurredBackground(float partialTick) {}

    @Override
    public boolean isPauseScreen() { return false; }

    private int topY() { return 15; }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // The parent render paints the menu background, so it runs before the panel.
        super.render(gui, mouseX, mouseY, partialTick);
        // Dims the whole screen with a translucent black layer before the panel is drawn over it.
        gui.fill(0, 0, this.width, this.height, 0x60000000);

        // Without this clear the lists would grow every frame and keep hit areas from old layouts.
        skillBoxes.clear();
        infoIcons.clear();
        // With no player the data is null, and the screen shows only the panel, the tabs and a
        // notice.
        PlayerLevelData data = minecraft.player != null
                ? minecraft.player.getData(PlayerLevelProvider.LEVEL_DATA) : null;

        // Centers the panel horizontally; for example, a screen width of 480 gives panelX = 50.
        int panelX = (width - PANEL_WIDTH) / 2;
        int panelY = topY();

        // ── Panel background + border ────────────────────────
        gui.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xD0101018);
        gui.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, 0xFF8A00EB);
        gui.fill(panelX, panelY + PANEL_HEIGHT - 2, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF8A00EB);
        gui.fill(panelX, panelY, panelX + 2, panelY + PANEL_HEIGHT, 0xFF8A00EB);
        gui.fill(panelX + PANEL_WIDTH - 2, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF8A00EB);

        // ── Lv / Sk / St buttons ─────────────────────────────
        levelsButtonX = panelX + PANEL_WIDTH;
        // The tabs sit just outside the panel's right edge, 28 apart: Lv at +20, Sk at +48 and St
        // at +76 below the top.
        levelsButtonY = panelY + 20;
        skillsButtonX = panelX + PANEL_WIDTH;
        skillsButtonY = levelsButtonY + SQUARE_SIZE + SQUARE_GAP;

        drawTabButton(gui, mouseX, mouseY, levelsButtonX, levelsButtonY, "Lv", false);
        // Sk is drawn as the active tab because this screen is the skill view.
        drawTabButton(gui, mouseX, mouseY, skillsButtonX, skillsButtonY, "Sk", true);

        statsButtonX = panelX + PANEL_WIDTH;
        statsButtonY = skillsButtonY + SQUARE_SIZE + SQUARE_GAP;
        drawTabButton(gui, mouseX, mouseY, statsButtonX, statsButtonY, "St", false);

        // The tabs are drawn before this early return so navigation still works without a class,
        // while the empty hit lists block skill clicks.
        if (data == null || !data.hasClass()) {
            gui.drawCenteredString(font, "No class assigned yet.", width / 2, panelY + 10, 0xFFFFFF);
            return;
        }

        // ── Title ─────────────────────────────────────────────
        gui.drawCenteredString(font, "Skill Trees - " + data.getPlayerClass().displayName,
                width / 2, panelY + 8, 0xFFD700);

        // ── Columns ───────────────────────────────────────────
        List<SkillTree> trees = SkillTree.forClass(data.getPlayerClass());
        int innerWidth   = PANEL_WIDTH - MARGIN * 2;
        // For three trees, (360 - 16) / 3 = 114 by integer division; for two trees, (360 - 8) / 2
        // = 176.
        int columnWidth  = (innerWidth - COLUMN_GAP * (trees.size() - 1)) / trees.size();

        for (int t = 0; t < trees.size(); t++) {
            SkillTree tree    = trees.get(t);
            // Each column is offset by its width plus the gap, so with 114-pixel columns the
            // second column starts at panelX + 132.
            int colX          = panelX + MARGIN + t * (columnWidth + COLUMN_GAP);

            gui.drawCenteredString(font, tree.displayName, colX + columnWidth / 2, panelY + 24, tree.color);

            for (int tier = 0; tier < LevelingConfig.SKILL_TIER_LEVELS.length; tier++) {
                int boxY = panelY + 38 + tier * (BOX_HEIGHT + BOX_GAP);
                drawSkillBox(gui, mouseX, mouseY, data, tree, tier, colX, boxY, columnWidth);
            }
        }

        // ── Tooltips ──────────────────────────────────────────
        for (InfoIcon icon : infoIcons) {
            // Edges count as inside, and only the first hovered icon gets a tooltip because of the
            // break.
            boolean over = mouseX >= icon.x && mouseX <= icon.x + INFO_SIZE
                    && mouseY >= icon.y && mouseY <= icon.y + INFO_SIZE;
            if (over) {
                gui.renderTooltip(font, Component.literal(icon.skill.description()), mouseX, mouseY);
                break;
            }
        }
    }

    // ── Tab button (Lv / Sk / St) ──────────────────────────────
    private void drawTabButton(GuiGraphics gui, int mouseX, int mouseY,
                               int x, int y, String label, boolean active) {
        // The active tab is never highlighted, since clicking it would only reopen this screen.
        boolean hovered = !active && mouseX >= x && mouseX <= x + SQUARE_SIZE
                && mouseY >= y && mouseY <= y + SQUARE_SIZE;
        // A factor of 0.75 moves the color a quarter of the way toward white.
        int color = active ? COLOR_ACTIVE_TAB
                : (hovered ? shade(COLOR_INACTIVE_TAB, 0.75f) : COLOR_INACTIVE_TAB);
        gui.fill(x, y, x + SQUARE_SIZE, y + SQUARE_SIZE, color);
        gui.fill(x, y, x + 1, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
        gui.fill(x, y, x + SQUARE_SIZE, y + 1, COLOR_INACTIVE_TAB);
        gui.fill(x, y + SQUARE_SIZE - 1, x + SQUARE_SIZE, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
        gui.fill(x + SQUARE_SIZE - 1, y, x + SQUARE_SIZE, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
        // Centers the label vertically by splitting the spare height (24 minus the font's line
        // height) in half.
        gui.drawCenteredString(font, label, x + SQUARE_SIZE / 2, y + (SQUARE_SIZE - font.lineHeight) / 2, 0xFFFFFF);
    }

    // ── Single skill box ──────────────────────────────────────
    private void drawSkillBox(GuiGraphics gui, int mouseX, int mouseY,
                              PlayerLevelData data, SkillTree tree,
                              int tier, int x, int y, int width) {

        int requiredLevel = LevelingConfig.SKILL_TIER_LEVELS[tier];
        // Null means no tree has been chosen for this tier, which is what lets the tier be chosen.
        SkillTree chosenForTier = data.hasChosenTree(tier) ? data.getChosenTree(tier) : null;

        boolean isChosen = chosenForTier == tree;
        boolean isRivalChosen = chosenForTier != null && chosenForTier != tree;
        boolean levelMet = data.getLevel() >= requiredLevel;
        // Both the level requirement and a free tier are needed before the box can be clicked.
        boolean available = levelMet && chosenForTier == null;

        boolean hovered = available && mouseX >= x && mouseX <= x + width
                && mouseY >= y && mouseY <= y + BOX_HEIGHT;

        int bgColor;
        // The order of precedence is chosen, then taken, then locked, then open; only an open box
        // changes color on hover.
        if (isChosen) bgColor = shade(tree.color, 0.55f);
        else if (isRivalChosen || !levelMet) bgColor = isRivalChosen ? COLOR_TAKEN : COLOR_LOCKED;
        else bgColor = hovered ? shade(tree.color, 0.35f) : 0xFF20202A;

        gui.fill(x, y, x + width, y + BOX_HEIGHT, bgColor);

        int borderColor = isChosen ? tree.color : 0xFF3A3A3A;
        gui.fill(x, y, x + width, y + 1, borderColor);
        gui.fill(x, y + BOX_HEIGHT - 1, x + width, y + BOX_HEIGHT, borderColor);

        Skill skill = tree.getSkill(tier);

        // Grey text marks only boxes that are locked by level and not chosen; taken boxes keep
        // white names.
        int textColor = (!levelMet && !isChosen) ? 0xFF666666 : 0xFFFFFF;
        // Leaves 6 pixels of padding on each side of the 10-pixel icon, so a 114-pixel column
        // gives the name 92 pixels.
        int nameMaxWidth = width - 6 - INFO_SIZE - 6;
        String displayName = truncateToWidth(skill.name(), nameMaxWidth);
        gui.drawString(font, displayName, x + 5, y + 5, textColor);

        // The icon sits 4 pixels in from the box's right edge and 4 pixels below its top.
        int infoX = x + width - INFO_SIZE - 4;
        int infoY = y + 4;
        boolean infoHovered = mouseX >= infoX && mouseX <= infoX + INFO_SIZE
                && mouseY >= infoY && mouseY <= infoY + INFO_SIZE;
        int infoColor = infoHovered ? 0xFFFFD700 : 0xFFFFFFFF;
        gui.drawCenteredString(font, "ⓘ", infoX + INFO_SIZE / 2, infoY, infoColor);
        infoIcons.add(new InfoIcon(skill, infoX, infoY));

        String status;
        int statusColor;
        // The status text follows the same precedence as the background color.
        if (isChosen) {
            status = "UNLOCKED";
            statusColor = 0xFF55FF55;
        } else if (isRivalChosen) {
            status = "Taken by " + chosenForTier.displayName;
            statusColor = 0xFF888888;
        } else if (!levelMet) {
            status = "Requires Lv. " + requiredLevel;
            statusColor = 0xFF888888;
        } else {
            status = "Click to choose";
            statusColor = 0xFFFFD700;
        }
        gui.drawString(font, status, x + 5, y + BOX_HEIGHT - 11, statusColor);

        // Only open boxes become click targets, so chosen, taken and locked boxes ignore clicks.
        if (available) {
            skillBoxes.add(new SkillBox(tree, tier, x, y, width, BOX_HEIGHT));
        }
    }

    /** Truncates text with "..." if it exceeds maxWidth to prevent overflow. */
    private String truncateToWidth(String text, int maxWidth) {
        // Cuts one character at a time until text plus "..." fits, but stops at three characters,
        // so for a very small maxWidth the result can still be wider than maxWidth.
        if (font.width(text) <= maxWidth) return text;
        while (text.length() > 3 && font.width(text + "...") > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return text + "...";
    }

    /**
     * Blends each RGB channel toward 255 by the factor and keeps alpha unchanged; for 0xFF8A00EB
     * at 0.75, red is 138*0.75 + 63.75 = 167, green is 63 and blue is 240, with the casts
     * truncating.
     */
    private int shade(int color, float factor) {
        int a = (color >> 24) & 0xFF;
        int r = (int) (((color >> 16) & 0xFF) * factor + 255 * (1 - factor));
        int g = (int) (((color >> 8)  & 0xFF) * factor + 255 * (1 - factor));
        int b = (int) (( color        & 0xFF) * factor + 255 * (1 - factor));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks are checked in order: the Lv tab, then the info icons, then the skill boxes, then
        // the St tab; the Sk tab has no handler here.
        if (mouseX >= levelsButtonX && mouseX <= levelsButtonX + SQUARE_SIZE
                && mouseY >= levelsButtonY && mouseY <= levelsButtonY + SQUARE_SIZE) {
            minecraft.setScreen(new LevelScreen());
            return true;
        }

        // The icon lies inside a box, so this check runs first and consumes the click, which keeps
        // a click on the icon from choosing the skill.
        for (InfoIcon icon : infoIcons) {
            boolean inside = mouseX >= icon.x && mouseX <= icon.x + INFO_SIZE
                    && mouseY >= icon.y && mouseY <= icon.y + INFO_SIZE;
            if (inside) return true;
        }

        for (SkillBox box : skillBoxes) {
            boolean inside = mouseX >= box.x && mouseX <= box.x + box.width
                    && mouseY >= box.y && mouseY <= box.y + box.height;
            if (inside) {
                onSkillChosen(box.tree, box.tier);
                return true;
            }
        }

        if (mouseX >= statsButtonX && mouseX <= statsButtonX + SQUARE_SIZE
                && mouseY >= statsButtonY && mouseY <= statsButtonY + SQUARE_SIZE) {
            minecraft.setScreen(new StatTreeScreen());
            return true;
        }

        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Only sends the request and changes nothing locally; the tree is encoded by its ordinal, so
     * SkillTree's declaration order has to match on the receiving side.
     */
    private void onSkillChosen(SkillTree tree, int tier) {
        PacketDistributor.sendToServer(new RequestSkillTreeChoicePacket(tier, tree.ordinal()));
    }

    /**
     * Hit rectangle of a choosable box, carrying the tree and tier that a click on it sends.
     */
    private record SkillBox(SkillTree tree, int tier, int x, int y, int width, int height) {}
    private record InfoIcon(Skill skill, int x, int y) {}
}
