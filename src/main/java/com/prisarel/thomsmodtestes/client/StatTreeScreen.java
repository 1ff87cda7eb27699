/*
 * Draws the stat-allocation panel for the local player's class. Each frame it rebuilds the panel
 * and three tab squares on the panel's right edge, then draws the first stat tree for that class.
 * The tree is either a scaled texture with node hitboxes over it or generated squares joined by
 * dotted lines. Every node the player can currently spend a point on is recorded in a per-frame
 * hitbox list. mouseClicked reads that list and the tab positions stored by the latest render,
 * sending a request packet to the server or switching to the level or skill screen.
 */
package com.prisarel.thomsmodtestes.client;

import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.leveling.StatNode;
import com.prisarel.thomsmodtestes.leveling.StatTree;
import com.prisarel.thomsmodtestes.network.RequestStatNodePacket;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

public class StatTreeScreen extends Screen {
    private static final int PANEL_WIDTH = 350;
    private static final int PANEL_HEIGHT = 230;
    private static final int MARGIN = 16;
    private static final int NODE_SIZE = 26;
    /**
     * Side length of the square hitbox centred on each node's scaled position over tree artwork.
     */
    private static final int ART_NODE_HITBOX = 16;
    private static final int SQUARE_SIZE = 24;
    private static final int SQUARE_GAP = 4;
    private static final int COLOR_ACTIVE_TAB = 0xFF5500AA;
    private static final int COLOR_INACTIVE_TAB = 0xFF8A00EB;

    private int levelsButtonX, levelsButtonY;
    private int skillsButtonX, skillsButtonY;
    private int statsButtonX, statsButtonY;

    /**
     * Screen-space square of a node that was selectable in the latest frame, kept with its tree so
     * a click can name both in the request packet.
     */
    private record NodeBox(StatTree tree, StatNode node, int x, int y, int size) {}

    /**
     * Cleared at the start of every render and refilled by the node drawers, so it only ever holds
     * nodes from the most recent frame.
     */
    private final List<NodeBox> nodeBoxes = new ArrayList<>();

    public StatTreeScreen() {
        super(Component.literal("Stat Tree"));
    }

    /**
     * Left empty so no blur pass runs behind this screen.
     */
    @Override
    protected void renderBlurredBackground(float partialTick) {
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private int topY() {
        return 15;
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
        // The parent render paints the menu background, so it runs before the panel.
        super.render(gui, mouseX, mouseY, partialTick);
        // A translucent dark wash over the whole screen, under the panel.
        gui.fill(0, 0, this.width, this.height, 0x60000000);
        // Cleared before anything is drawn so boxes from the previous frame, or from a frame that
        // returns early, cannot take clicks.
        nodeBoxes.clear();

        PlayerLevelData data = minecraft.player != null
                ? minecraft.player.getData(PlayerLevelProvider.LEVEL_DATA)
                : null;

        // The panel is centred horizontally, e.g. a 854-pixel-wide screen gives panelX = (854 -
        // 350) / 2 = 252.
        int panelX = (this.width - PANEL_WIDTH) / 2;
        int panelY = topY();

        gui.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xD0101018);
        // These four fills draw a 2-pixel border over the panel edges.
        gui.fill(panelX, panelY, panelX + PANEL_WIDTH, panelY + 2, COLOR_INACTIVE_TAB);
        gui.fill(panelX, panelY + PANEL_HEIGHT - 2, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, COLOR_INACTIVE_TAB);
        gui.fill(panelX, panelY, panelX + 2, panelY + PANEL_HEIGHT, COLOR_INACTIVE_TAB);
        gui.fill(panelX + PANEL_WIDTH - 2, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, COLOR_INACTIVE_TAB);

        // The tabs sit just outside the panel's right edge, 28 pixels apart (SQUARE_SIZE +
        // SQUARE_GAP), at 20, 48 and 76 below the panel top.
        levelsButtonX = panelX + PANEL_WIDTH;
        levelsButtonY = panelY + 20;
        skillsButtonX = panelX + PANEL_WIDTH;
        skillsButtonY = levelsButtonY + SQUARE_SIZE + SQUARE_GAP;
        statsButtonX = panelX + PANEL_WIDTH;
        statsButtonY = skillsButtonY + SQUARE_SIZE + SQUARE_GAP;

        drawTabButton(gui, mouseX, mouseY, levelsButtonX, levelsButtonY, "Lv", false);
        drawTabButton(gui, mouseX, mouseY, skillsButtonX, skillsButtonY, "Sk", false);
        // The stats tab is drawn as the active one because this screen is the stats view.
        drawTabButton(gui, mouseX, mouseY, statsButtonX, statsButtonY, "St", true);

        // Returning here leaves nodeBoxes empty, so only the tab squares react to clicks.
        if (data == null || !data.hasClass()) {
            gui.drawCenteredString(this.font, "No class assigned yet.", this.width / 2, panelY + 10, 0xFFFFFF);
            return;
        }

        List<StatTree> trees = StatTree.forClass(data.getPlayerClass());
        if (trees.isEmpty()) {
            gui.drawCenteredString(this.font, "No stat tree available.", this.width / 2, panelY + 10, 0xFFFFFF);
            return;
        }

        // Only the first tree returned for the class is shown.
        StatTree tree = trees.get(0);
        String title = tree.displayName + " - Points: " + data.getStatPoints();
        gui.drawCenteredString(this.font, title, this.width / 2, panelY + 8, tree.color);

        // The drawing area is inset 16 pixels left and right and 28 from the top, giving 318 by
        // 186 pixels with a 16-pixel margin left at the bottom.
        int areaX = panelX + MARGIN, areaY = panelY + 28, areaWidth = PANEL_WIDTH - MARGIN * 2, areaHeight = PANEL_HEIGHT - 44;

        if (tree.hasTexture()) {
            renderArtworkTree(gui, mouseX, mouseY, data, tree, areaX, areaY, areaWidth, areaHeight);
        } else {
            renderGeneratedTree(gui, mouseX, mouseY, data, tree, areaX, areaY, areaWidth, areaHeight);
        }
    }

    private void renderArtworkTree(GuiGraphics gui, int mouseX, int mouseY, PlayerLevelData data,
                                   StatTree tree, int areaX, int areaY, int areaWidth, int areaHeight) {
        // The smaller of the two ratios keeps the aspect ratio; a 256x256 texture gives min(1.24,
        // 0.73) = 0.73, so it is drawn 186x186 and centred 66 pixels in from the area's left.
        float scale = Math.min((float) areaWidth / tree.textureWidth, (float) areaHeight / tree.textureHeight);
        int drawnWidth = Math.round(tree.textureWidth * scale);
        int drawnHeight = Math.round(tree.textureHeight * scale);
        int imgX = areaX + (areaWidth - drawnWidth) / 2;
        int imgY = areaY + (areaHeight - drawnHeight) / 2;

        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath(
                thomsmodtestes.MODID, tree.textureLocation);
        // The whole texture region is stretched into the drawn size.
        gui.blit(texture, imgX, imgY, drawnWidth, drawnHeight,
                0.0F, 0.0F, tree.textureWidth, tree.textureHeight,
                tree.textureWidth, tree.textureHeight);

        for (StatNode node : tree.nodes) {
            // Node coordinates are treated as fractions of the drawn image, e.g. x = 0.5 on a
            // 186-pixel image lands 93 pixels in.
            int centerX = imgX + Math.round(node.x * drawnWidth);
            int centerY = imgY + Math.round(node.y * drawnHeight);
            int x = centerX - ART_NODE_HITBOX / 2;
            int y = centerY - ART_NODE_HITBOX / 2;
            drawArtNode(gui, mouseX, mouseY, data, tree, node, x, y, ART_NODE_HITBOX);
        }
    }

    private void drawArtNode(GuiGraphics gui, int mouseX, int mouseY, PlayerLevelData data,
                              StatTree tree, StatNode node, int x, int y, int size) {
        // A root node is always unlocked; otherwise one prerequisite with rank above zero is
        // enough, not all of them.
        int currentRank = data.getStatNodeRank(node.id);
        boolean maxed = currentRank >= node.maxRank;
        boolean prereqMet = node.isRoot();
        if (!prereqMet) {
            for (String prereqId : node.prerequisites) {
                if (data.getStatNodeRank(prereqId) > 0) { prereqMet = true; break; }
            }
        }
        boolean selectable = prereqMet && !maxed && data.getStatPoints() > 0;
        // Hover is tested for every node here, so locked and maxed nodes still show a tooltip.
        boolean hovered = mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;

        // Ranked nodes get a white ring, brighter on hover; unranked but selectable nodes get a
        // gold ring only on hover, since the transparent value equals 0 and skips drawing.
        int ringColor = 0;
        if (currentRank > 0) {
            ringColor = hovered ? 0xFFFFFFFF : 0xFFE8E8E8;
        } else if (selectable) {
            ringColor = hovered ? 0xFFFFD700 : 0x00000000;
        }

        if (ringColor != 0) {
            gui.fill(x, y, x + size, y + 1, ringColor);
            gui.fill(x, y + size - 1, x + size, y + size, ringColor);
            gui.fill(x, y, x + 1, y + size, ringColor);
            gui.fill(x + size - 1, y, x + size, y + size, ringColor);
        }

        // Locked nodes are darkened over the artwork.
        if (!prereqMet) {
            gui.fill(x, y, x + size, y + size, 0x90000000);
        }

        // The rank label goes under the node and appears only for multi-rank nodes that already
        // have a rank.
        if (node.maxRank > 1 && currentRank > 0) {
            String rankText = currentRank + "/" + node.maxRank;
            gui.drawCenteredString(this.font, rankText, x + size / 2, y + size + 1, 0xFFFFFFFF);
        }

        if (hovered) {
            // Passive nodes use their custom text; other nodes build their text from stat type,
            // amount per rank and current progress.
            String name = node.isPassive() ? node.customName : node.statType.displayName;
            String detail = node.isPassive()
                    ? node.customDescription
                    : "+" + node.amountPerRank + " per rank (" + currentRank + "/" + node.maxRank + ")";
            // The bold name and the detail are wrapped separately at 200 pixels and shown as one
            // tooltip.
            int wrapWidth = 200;
            List<FormattedCharSequence> lines = new ArrayList<>();
            lines.addAll(this.font.split(Component.literal(name)
                            .withStyle(s -> s.withBold(true)), wrapWidth));
            lines.addAll(this.font.split(Component.literal(detail), wrapWidth));
            gui.renderTooltip(this.font, lines, mouseX, mouseY);
        }

        if (selectable) {
            nodeBoxes.add(new NodeBox(tree, node, x, y, size));
        }
    }

    private void renderGeneratedTree(GuiGraphics gui, int mouseX, int mouseY, PlayerLevelData data,
                                     StatTree tree, int areaX, int areaY, int areaWidth, int areaHeight) {
        // Lines are drawn in a first pass so the node squares in the second pass cover their ends;
        // positions are truncated, not rounded.
        for (StatNode node : tree.nodes) {
            int nodeX = areaX + (int) (node.x * areaWidth);
            int nodeY = areaY + (int) (node.y * areaHeight);
            for (String prereqId : node.prerequisites) {
                StatNode prereq = tree.getNode(prereqId);
                // Prerequisite ids not found in this tree draw no line.
                if (prereq != null) {
                    int prereqX = areaX + (int) (prereq.x * areaWidth);
                    int prereqY = areaY + (int) (prereq.y * areaHeight);
                    // A line takes the tree colour once the dependent node, not the prerequisite,
                    // has a rank.
                    boolean lineActive = data.getStatNodeRank(node.id) > 0;
                    int lineColor = lineActive ? tree.color : 0xFF444444;
                    // Both ends are offset by half a node (13 pixels) so lines join square
                    // centres.
                    drawLine(gui, prereqX + NODE_SIZE / 2, prereqY + NODE_SIZE / 2,
                            nodeX + NODE_SIZE / 2, nodeY + NODE_SIZE / 2, lineColor);
                }
            }
        }

        for (StatNode node : tree.nodes) {
            int nodeX = areaX + (int) (node.x * areaWidth);
            int nodeY = areaY + (int) (node.y * areaHeight);
            drawStatNode(gui, mouseX, mouseY, data, tree, node, nodeX, nodeY);
        }
    }

    private void drawStatNode(GuiGraphics gui, int mouseX, int mouseY, PlayerLevelData data,
                               StatTree tree, StatNode node, int x, int y) {
        int size = NODE_SIZE;
        int currentRank = data.getStatNodeRank(node.id);
        boolean maxed = currentRank >= node.maxRank;
        boolean prereqMet = node.isRoot();
        if (!prereqMet) {
            for (String prereqId : node.prerequisites) {
                if (data.getStatNodeRank(prereqId) > 0) { prereqMet = true; break; }
            }
        }
        boolean selectable = prereqMet && !maxed && data.getStatPoints() > 0;
        // Unlike the artwork view, hover here requires the node to be selectable, so locked or
        // maxed nodes get no highlight or tooltip.
        boolean hovered = selectable && mouseX >= x && mouseX <= x + size && mouseY >= y && mouseY <= y + size;

        int fillColor = currentRank > 0
                ? (hovered ? shade(tree.color, 0.85f) : tree.color)
                : prereqMet ? (hovered ? 0xFF333344 : 0xFF20202A) : 0xFF15151A;

        gui.fill(x, y, x + size, y + size, fillColor);

        int borderColor = currentRank > 0 ? 0xFFFFFFFF : 0xFF444444;
        gui.fill(x, y, x + size, y + 1, borderColor);
        gui.fill(x, y + size - 1, x + size, y + size, borderColor);
        gui.fill(x, y, x + 1, y + size, borderColor);
        gui.fill(x + size - 1, y, x + size, y + size, borderColor);

        String rankText = currentRank + "/" + node.maxRank;
        int textColor = prereqMet ? 0xFFFFFFFF : 0xFF666666;
        // Moving up 4 pixels from the centre roughly centres the text vertically in the square.
        gui.drawCenteredString(this.font, rankText, x + size / 2, y + size / 2 - 4, textColor);

        if (hovered) {
            String tooltip = node.statType.displayName + " +" + node.amountPerRank + " per rank";
            gui.renderTooltip(this.font, Component.literal(tooltip), mouseX, mouseY);
        }

        if (selectable) {
            nodeBoxes.add(new NodeBox(tree, node, x, y, size));
        }
    }

    private void drawLine(GuiGraphics gui, int x1, int y1, int x2, int y2, int color) {
        // Stepping along the longer axis moves at most one pixel per step on that axis; from (0,0)
        // to (10,4) there are 10 steps and step 5 lands on (5,2) by integer division.
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        // A zero-length line draws nothing and avoids dividing by zero.
        if (steps == 0) return;
        for (int i = 0; i <= steps; i++) {
            int px = x1 + (x2 - x1) * i / steps;
            int py = y1 + (y2 - y1) * i / steps;
            // Each step fills a 2x2 square, giving the line a width of 2 pixels.
            gui.fill(px, py, px + 2, py + 2, color);
        }
    }

    private void drawTabButton(GuiGraphics gui, int mouseX, int mouseY, int x, int y, String label, boolean active) {
        // The active tab never takes a hover tint.
        boolean hovered = !active && mouseX >= x && mouseX <= x + SQUARE_SIZE
                && mouseY >= y && mouseY <= y + SQUARE_SIZE;
        int color = active ? COLOR_ACTIVE_TAB : hovered ? shade(COLOR_INACTIVE_TAB, 0.75f) : COLOR_INACTIVE_TAB;
        gui.fill(x, y, x + SQUARE_SIZE, y + SQUARE_SIZE, color);
        gui.fill(x, y, x + 1, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
        gui.fill(x, y, x + SQUARE_SIZE, y + 1, COLOR_INACTIVE_TAB);
        gui.fill(x, y + SQUARE_SIZE - 1, x + SQUARE_SIZE, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
        gui.fill(x + SQUARE_SIZE - 1, y, x + SQUARE_SIZE, y + SQUARE_SIZE, COLOR_INACTIVE_TAB);
        gui.drawCenteredString(this.font, label, x + SQUARE_SIZE / 2,
                y + (SQUARE_SIZE - this.font.lineHeight) / 2, 0xFFFFFF);
    }

    /**
     * Each colour channel is blended toward white by c * factor + 255 * (1 - factor) while alpha
     * is kept; 0x8A at 0.75 gives 138 * 0.75 + 63.75 = 167.25, truncated to 167.
     */
    private int shade(int color, float factor) {
        int a = (color >> 24) & 0xFF;
        int r = (int) (((color >> 16) & 0xFF) * factor + 255 * (1 - factor));
        int g = (int) (((color >> 8) & 0xFF) * factor + 255 * (1 - factor));
        int b = (int) ((color & 0xFF) * factor + 255 * (1 - factor));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Tab hit tests use the inclusive bounds and positions stored by the latest render.
        if (mouseX >= levelsButtonX && mouseX <= levelsButtonX + SQUARE_SIZE
                && mouseY >= levelsButtonY && mouseY <= levelsButtonY + SQUARE_SIZE) {
            minecraft.setScreen(new LevelScreen());
            return true;
        }
        if (mouseX >= skillsButtonX && mouseX <= skillsButtonX + SQUARE_SIZE
                && mouseY >= skillsButtonY && mouseY <= skillsButtonY + SQUARE_SIZE) {
            minecraft.setScreen(new SkillTreeScreen());
            return true;
        }
        // The first box containing the click sends the tree name and node id to the server and
        // consumes the click; the client changes no rank itself.
        for (NodeBox box : nodeBoxes) {
            if (mouseX >= box.x && mouseX <= box.x + box.size
                    && mouseY >= box.y && mouseY <= box.y + box.size) {
                PacketDistributor.sendToServer(
                        new RequestStatNodePacket(box.tree.name(), box.node.id));
                return true;
            }
        }
        // Clicks outside the tabs and selectable nodes fall through to the default handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
