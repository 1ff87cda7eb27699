/*
 * Drives the L-key level screen and its stat tree and skill tree tabs with key presses and clicks
 * at fixed HUD coordinates, then reads back drawn text, pixels and blitted textures. Server-side
 * level data is changed directly and pushed with syncToClient. The tests show that screen state
 * follows the client copy while clicks change the server data.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisarel.thomsmodtestes.client.LevelScreen;
import com.prisarel.thomsmodtestes.client.SkillTreeScreen;
import com.prisarel.thomsmodtestes.client.StatTreeScreen;
import com.prisarel.thomsmodtestes.leveling.LevelAttribute;
import com.prisarel.thomsmodtestes.leveling.LevelingSystem;
import com.prisarel.thomsmodtestes.leveling.PlayerClass;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.leveling.SkillTree;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LevelScreensTest extends GameTest {

    /**
     * Sets the class on the server data and syncs at once, so the client copy matches before any
     * screen opens.
     */
    private PlayerLevelData as(PlayerClass playerClass) {
        PlayerLevelData data = LevelingSystem.getData(player);
        data.setPlayerClass(playerClass);
        LevelingSystem.syncToClient(player);
        return data;
    }

    private Screen levelKey() {
        mc.keyPress(GLFW.GLFW_KEY_L);
        mc.keyRelease(GLFW.GLFW_KEY_L);
        mc.renderFrame(0, 0);
        return mc.screen;
    }

    /**
     * Opens the level screen and clicks the tab column at x 380; y 100 gives the stat tree and y
     * 70 the skill tree.
     */
    private Screen openTab(int tabY) {
        click(levelKey(), 380, tabY);
        mc.renderFrame(0, 0);
        return mc.screen;
    }

    @Test
    void levelKeyOpensTheLevelScreenWhoseButtonLevelsUp() {
        PlayerLevelData data = as(PlayerClass.MAGE);
        data.setRankIndex(LevelAttribute.HEALTH, 3);
        LevelingSystem.syncToClient(player);
        LevelScreen screen = assertInstanceOf(LevelScreen.class, levelKey());
        // Rank C (3 of 6) gives half the 2-health block.
        List<String> text = mc.renderFrame(0, 0).drawnText();
        assertTrue(text.containsAll(List.of("Mage", "Level 1 / 50", "Health", "C  (+1.0)", "Regeneration", "F  (+0.0)")), text::toString);

        // The server's bar is full but the client's is not yet: the button stays dead.
        data.setLevelXp(100);
        assertEquals(0xFF333333, mc.renderFrame(0, 0).getPixel(264, 206));
        click(screen, 300, 210);
        // The click does nothing, so the level stays 1. Once a sync fills the client bar, the same
        // click levels up to 2.
        assertEquals(1, data.getLevel());
        LevelingSystem.syncToClient(player);
        assertEquals(0xFF00AA44, mc.renderFrame(0, 0).getPixel(264, 206));
        click(screen, 300, 210);
        assertEquals(2, data.getLevel());

        // Tabs chain: (380, 100) opens the stat tree, (425, 70) from there the skill tree, and
        // (440, 45) goes back to the level screen.
        click(screen, 380, 100);
        mc.renderFrame(0, 0);
        click(assertInstanceOf(StatTreeScreen.class, mc.screen), 425, 70);
        mc.renderFrame(0, 0);
        click(assertInstanceOf(SkillTreeScreen.class, mc.screen), 440, 45);
        assertInstanceOf(LevelScreen.class, mc.screen);
    }

    @Test
    void skillTreeScreenPicksATreeForAMetTier() {
        // A class is already assigned on join; it must match on both copies and be announced in
        // the first chat line.
        PlayerLevelData data = LevelingSystem.getData(player);
        String given = data.getPlayerClass().displayName;
        assertEquals(given, mc.player.getData(PlayerLevelProvider.LEVEL_DATA).getPlayerClass().displayName);
        assertTrue(mc.chat.get(0).getString().endsWith("you are a §e" + given + "§d!"));
        // At level 5 only the first tier is open, so the later tiers show their needs, 15 and 30.
        data.setLevel(5);
        as(PlayerClass.WARRIOR);
        Screen screen = assertInstanceOf(SkillTreeScreen.class, openTab(70));
        var frame = mc.renderFrame(0, 0);
        // The active tab shows over the menu background.
        assertEquals(0xFF5500AA, frame.getPixel(432, 65));
        List<String> text = frame.drawnText();
        assertTrue(text.containsAll(List.of("Berserker", "Guardian", "Duelist", "Click to choose", "Requires Lv. 15", "Requires Lv. 30")), text::toString);
        // Guardian's first box.
        click(screen, 200, 90);
        assertEquals(SkillTree.GUARDIAN, data.getChosenTree(0));
        text = mc.renderFrame(0, 0).drawnText();
        assertEquals(2, Collections.frequency(text, "Taken by Guardian"));
        assertTrue(text.contains("UNLOCKED"));
    }

    @Test
    void statTreeClicksSpendPointsOnReachableNodes() {
        as(PlayerClass.MAGE);
        Screen screen = assertInstanceOf(StatTreeScreen.class, openTab(100));
        var frame = mc.renderFrame(0, 0);
        assertEquals(0xFF5500AA, frame.getPixel(417, 93));
        // The mage tree blits no texture, while the warrior tree below blits its own background
        // image.
        assertEquals(List.of(), frame.blitted());
        assertTrue(frame.drawnText().containsAll(List.of("Arcane Focus - Points: 1", "0/5", "0/3")), frame.drawnText()::toString);

        PlayerLevelData data = as(PlayerClass.WARRIOR);
        // The mage tree showed 1 point, so this added point makes 2, enough for w29 and then w30.
        data.addStatPoints(1);
        LevelingSystem.syncToClient(player);
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("thomsmodtestes", "textures/gui/stat_tree_warrior.png")),
                mc.renderFrame(0, 0).blitted());
        // w30 at (188, 166) needs w29 at (164, 166).
        click(screen, 188, 166);
        assertEquals(0, data.getStatNodeRank("w30"));
        click(screen, 164, 166);
        // Each node rank here adds 1 luck: 1 after w29, 2 after w30.
        assertEquals(1, player.getAttributeValue(Attributes.LUCK));
        mc.renderFrame(0, 0);
        click(screen, 188, 166);
        assertEquals(1, data.getStatNodeRank("w30"));
        assertEquals(0, data.getStatPoints());
        assertEquals(2, player.getAttributeValue(Attributes.LUCK));
    }
}
