/*
 * Checks the leveling rules on the server. These cover rank XP per attribute, the level bar and
 * level-ups, mana and regeneration upkeep, resets, skill tree and stat node requests, and mob
 * levels. Requests go through PacketDistributor.sendToServer and are asserted on straight after,
 * so the host handles them before the call returns. Rank costs seen here start at 100 and rise by
 * 20 per rank, up to rank 6.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisarel.thomsmodtestes.leveling.LevelAttribute;
import com.prisarel.thomsmodtestes.leveling.LevelingSystem;
import com.prisarel.thomsmodtestes.leveling.MobLevelProvider;
import com.prisarel.thomsmodtestes.leveling.MobLevelingEvents;
import com.prisarel.thomsmodtestes.leveling.PlayerClass;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.SkillTree;
import com.prisarel.thomsmodtestes.network.RequestLevelUpPacket;
import com.prisarel.thomsmodtestes.network.RequestSkillTreeChoicePacket;
import com.prisarel.thomsmodtestes.network.RequestStatNodePacket;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Host;

class LevelingTest extends GameTest {

    private PlayerLevelData as(PlayerClass playerClass) {
        PlayerLevelData data = LevelingSystem.getData(player);
        data.setPlayerClass(playerClass);
        LevelingSystem.syncToClient(player);
        return data;
    }

    @Test
    void killingANaturalZombieFeedsRanksAndTheLevelBar() {
        PlayerLevelData data = as(PlayerClass.MAGE);
        // Y -64 gives level 50: 4 + 2.5 * 50 = 129 XP.
        var zombie = Host.spawnMob(level, EntityType.ZOMBIE.create(level), 2, -64, 0, MobSpawnType.NATURAL);
        // One health left makes the single player hit the kill that grants XP.
        zombie.setHealth(1);
        player.attack(zombie);
        assertEquals("§7+129 XP", mc.overlayMessage.getString());
        // Every attribute gets the full 129: rank 0 to 1 costs 100, leaving 29 at rank 1.
        for (LevelAttribute attribute : LevelAttribute.values()) {
            assertEquals(1, data.getRankIndex(attribute));
            assertEquals(29, data.getRankXp(attribute), 1e-9);
        }
        // The level bar takes the same XP but stops at 100 of the 129.
        assertEquals(100, data.getLevelXp());
        // Rank 1 of 6 gives a sixth of the 2-health block.
        assertEquals(20 + 1 / 3.0, player.getMaxHealth(), 1e-5);
        tick(1);
        // After one tick the client copy carries the raised max health.
        assertEquals(player.getMaxHealth(), mc.player.getMaxHealth());
        var hud = mc.renderFrame(0, 0);
        // Mana 20 of 20 + 5 / 6 * 1.6; the XP bar at y 29 is full.
        assertTrue(hud.drawnText().containsAll(List.of("Mage", "Level 1", "20 / 21")), hud.drawnText()::toString);
        assertEquals(0xFF55DD55, hud.getPixel(95, 31));
    }

    @Test
    void upkeepRegeneratesAndVanillaXpFeedsTheRanks() {
        PlayerLevelData data = as(PlayerClass.WARRIOR);
        // 500 regeneration heals 500 * 0.002 = 1 health a tick.
        data.setLockedBonus(LevelAttribute.REGENERATION, 500);
        data.setCurrentMana(0);
        player.setHealth(10);
        tick(4);
        // Four ticks at 1 health a tick take health from 10 to 14.
        assertEquals(14, player.getHealth());
        // 20 max mana regains the 0.05 floor each tick.
        assertEquals(0.2, data.getCurrentMana(), 1e-9);

        // Rank 0 costs 100, rank 1 costs 120: 30 left at rank 2.
        player.giveExperiencePoints(250);
        for (LevelAttribute attribute : LevelAttribute.values()) {
            assertEquals(2, data.getRankIndex(attribute));
            assertEquals(30, data.getRankXp(attribute), 1e-9);
        }
        // Vanilla experience feeds every rank but leaves the level bar at 0.
        assertEquals(0, data.getLevelXp());
        // 2 / 6 of 2 health times the warrior's 1.7.
        assertEquals(20 + 2 / 3.0 * 1.7, player.getMaxHealth(), 1e-5);
    }

    @Test
    void uncalledLevelingCallsDoWhatTheySay() throws Exception {
        PlayerLevelData data = as(PlayerClass.MAGE);
        // Full ranks give the mage the whole 2-health block: 20 + 2 = 22.
        LevelingSystem.maxAllRanks(player);
        for (LevelAttribute attribute : LevelAttribute.values()) assertEquals(6, data.getRankIndex(attribute));
        assertEquals(22, player.getMaxHealth(), 1e-5);

        // A level-up grants 2 stat points and turns the health rank into a locked bonus of 2. The
        // rank drops to 0 while max health stays 22.
        assertTrue(LevelingSystem.forceLevelUp(player));
        assertEquals(2, data.getLevel());
        assertEquals(2, data.getStatPoints());
        assertEquals(0, data.getRankIndex(LevelAttribute.HEALTH));
        assertEquals(2, data.getLockedBonus(LevelAttribute.HEALTH));
        assertEquals(22, player.getMaxHealth(), 1e-5);

        // Mana starts at 20; spending 15 works, and the next 10 is refused without taking the 5
        // that remain.
        assertTrue(LevelingSystem.tryUseMana(player, 15));
        assertFalse(LevelingSystem.tryUseMana(player, 10));
        assertEquals(5, data.getCurrentMana());

        // Resetting levels clears the level and locked bonuses and refills mana, but the stat
        // points stay at 2.
        LevelingSystem.resetLevels(player);
        assertEquals(1, data.getLevel());
        assertEquals(0, data.getLockedBonus(LevelAttribute.HEALTH));
        assertEquals(20, player.getMaxHealth());
        assertEquals(20, data.getCurrentMana());
        assertEquals(2, data.getStatPoints());

        data.setChosenTree(0, SkillTree.PYROMANCER);
        data.setStatNodeRank("m_a_1", 2);
        // Resetting the class clears tree choices and node ranks and announces the new class in
        // the last chat line.
        LevelingSystem.resetClass(player);
        assertNull(data.getChosenTree(0));
        assertEquals(0, data.getStatNodeRank("m_a_1"));
        assertTrue(mc.chat.get(mc.chat.size() - 1).getString().endsWith("now a §e" + data.getPlayerClass().displayName + "§d!"));

        var zombie = spawn(EntityType.ZOMBIE, 0, 64, 0);
        // From the zombie's base values: 20 health times 1 + 0.3 * 10 = 80, and 3 damage times 1 +
        // 0.2 * 10 = 9.
        MobLevelingEvents.forceLevel(zombie, 11);
        assertEquals(11, zombie.getData(MobLevelProvider.MOB_LEVEL_DATA));
        // +30% health and +20% damage for each of the 10 levels above 1.
        assertEquals(80, zombie.getMaxHealth(), 1e-4);
        assertEquals(9, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        WitherBoss wither = spawn(EntityType.WITHER, 0, 64, 0);
        MobLevelingEvents.forceLevel(wither, 42);
        // The wither's boss bar field is private, so reflection reads its title, which must end in
        // the level tag.
        Field bar = WitherBoss.class.getDeclaredField("bossEvent");
        bar.setAccessible(true);
        assertEquals(wither.getName().getString() + " [Lvl 42]", ((ServerBossEvent) bar.get(wither)).getName().getString());
    }

    @Test
    void ranksStopAtTheTopAndNegativeXpIsIgnored() {
        PlayerLevelData data = as(PlayerClass.ROGUE);
        data.setRankIndex(LevelAttribute.HEALTH, 5);
        data.setRankIndex(LevelAttribute.LUCK, 6);
        // Negative experience changes no rank XP.
        player.giveExperiencePoints(-50);
        assertEquals(0, data.getRankXp(LevelAttribute.MANA));
        // Health goes from rank 5 to the top rank, 6, and the XP past that is dropped; luck,
        // already at 6, takes none.
        player.giveExperiencePoints(500);
        assertEquals(6, data.getRankIndex(LevelAttribute.HEALTH));
        assertEquals(0, data.getRankXp(LevelAttribute.HEALTH));
        assertEquals(0, data.getRankXp(LevelAttribute.LUCK));
        // 100 + 120 + 140 spent, 140 short of the 160 for rank 4.
        assertEquals(3, data.getRankIndex(LevelAttribute.MANA));
        assertEquals(140, data.getRankXp(LevelAttribute.MANA), 1e-9);
    }

    @Test
    void levelUpsStopAtTheCapAndNeedAFullBar() {
        PlayerLevelData data = as(PlayerClass.HUNTER);
        // 99 is one short of a full bar, so the request is ignored; 100 levels up and empties the
        // bar.
        data.setLevelXp(99);
        PacketDistributor.sendToServer(new RequestLevelUpPacket());
        assertEquals(1, data.getLevel());
        data.setLevelXp(100);
        PacketDistributor.sendToServer(new RequestLevelUpPacket());
        assertEquals(2, data.getLevel());
        assertEquals(0, data.getLevelXp());

        // At the level 50 cap no custom XP is added. Even a forced full bar allows no level-up, by
        // request or by forceLevelUp.
        data.setLevel(50);
        LevelingSystem.addCustomXp(player, 10000);
        assertEquals(0, data.getLevelXp());
        data.setLevelXp(10000);
        PacketDistributor.sendToServer(new RequestLevelUpPacket());
        assertFalse(LevelingSystem.forceLevelUp(player));
        assertEquals(50, data.getLevel());
    }

    private void choose(int tier, int tree) {
        PacketDistributor.sendToServer(new RequestSkillTreeChoicePacket(tier, tree));
    }

    @Test
    void skillTreesNeedTheClassTheTierLevelAndAFreeTier() {
        PlayerLevelData data = as(PlayerClass.WARRIOR);
        // Level 14 is one short of the 15 that tier 1 shows. Four requests are refused: another
        // class's tree, tier 1 too early, tier 3 (past the three tiers checked below) and tree
        // index 99.
        data.setLevel(14);
        choose(0, SkillTree.PYROMANCER.ordinal());
        choose(1, SkillTree.BERSERKER.ordinal());
        choose(3, SkillTree.BERSERKER.ordinal());
        choose(0, 99);
        for (int tier = 0; tier < 3; tier++) assertNull(data.getChosenTree(tier));
        // Duelist takes tier 0, so the later Berserker request for that tier is ignored.
        choose(0, SkillTree.DUELIST.ordinal());
        choose(0, SkillTree.BERSERKER.ordinal());
        assertEquals(SkillTree.DUELIST, data.getChosenTree(0));
    }

    private void allocate(String tree, String node) {
        PacketDistributor.sendToServer(new RequestStatNodePacket(tree, node));
    }

    @Test
    void statNodesNeedTheClassARankedPrerequisiteRoomAndAPoint() {
        PlayerLevelData data = as(PlayerClass.WARRIOR);
        // This makes 2 points. The next five requests spend none: another class's tree, an unknown
        // tree, an unknown node, and w30 and w31, which are not yet reachable.
        data.addStatPoints(1);
        allocate("MAGE_ARCANE_FOCUS", "m_a_1");
        allocate("NOPE", "w29");
        allocate("WARRIOR_BERSERKING", "w99");
        allocate("WARRIOR_BERSERKING", "w30");
        allocate("WARRIOR_BERSERKING", "w31");
        assertEquals(2, data.getStatPoints());
        // The second w1 request is refused because w1 has no room past rank 1, leaving 1 point.
        allocate("WARRIOR_BERSERKING", "w1");
        allocate("WARRIOR_BERSERKING", "w1");
        assertEquals(1, data.getStatNodeRank("w1"));
        // w29 takes the last point, so w30 stays at rank 0 even though it is now reachable.
        allocate("WARRIOR_BERSERKING", "w29");
        allocate("WARRIOR_BERSERKING", "w30");
        assertEquals(0, data.getStatPoints());
        assertEquals(0, data.getStatNodeRank("w30"));
    }
}
