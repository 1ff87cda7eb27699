package com.prisarel.thomsmodtestes.leveling;

import com.prisarel.thomsmodtestes.network.SyncPlayerLevelPacket;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

/** Core game system: XP awarding, rank calculations, leveling, attribute management. */
public class LevelingSystem {

    // Stable modifier IDs for the leveling system's own bonuses
    private static final ResourceLocation HEALTH_MOD_ID = ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "leveling_health_bonus");
    /**
     * Each bonus has its own fixed ID, so applyModifier can remove the old modifier before adding
     * a new one and repeated applies replace rather than stack.
     */
    private static final ResourceLocation DAMAGE_MOD_ID = ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "leveling_damage_bonus");
    private static final ResourceLocation SPEED_MOD_ID  = ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "leveling_speed_bonus");
    private static final ResourceLocation LUCK_MOD_ID   = ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "leveling_luck_bonus");

    // Stable ID for the stat-tree defense bonus so it can't accumulate across apply calls.
    private static final ResourceLocation STAT_DEFENSE_MOD_ID =
            ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "stat_tree_defense_bonus");

    // Tracks fractional regen per player so sub-1.0 heal amounts accumulate across ticks
    private static final Map<UUID, Double> regenAccumulator = new HashMap<>();

    // -------------------------------------------------------------------------
    // Accessors
    // -------------------------------------------------------------------------

    public static PlayerLevelData getData(Player player) {
        // The attachment is read from the player on every call, and callers change the returned
        // object in place.
        return player.getData(PlayerLevelProvider.LEVEL_DATA);
    }

    // -------------------------------------------------------------------------
    // XP awarding — entry points
    // -------------------------------------------------------------------------

    /**
     * Award XP derived from vanilla player XP points.
     * The amount is added to every attribute's rank XP, with any overflow
     * handled correctly when it crosses multiple rank boundaries.
     */
    public static void addVanillaXp(Player player, int vanillaAmount) {
        // Zero or negative amounts return at once, so no sync packet is sent and no rank is
        // changed.
        if (vanillaAmount <= 0) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        PlayerLevelData data = getData(player);
        boolean rankedUp = false;

        for (LevelAttribute attr : LevelAttribute.values()) {
            int rank = data.getRankIndex(attr);
            // The last rank index is RANK_COUNT - 1. An attribute already there gets no XP, so its
            // bar stays at 0.
            if (rank >= LevelingConfig.RANK_COUNT - 1) continue; // attribute already at max rank

            double xpLeft = data.getRankXp(attr) + vanillaAmount;
            double cost   = LevelingConfig.rankUpCost(attr, data.getLevel(), rank);

            // The loop carries overflow across several ranks. The cost is computed again after
            // each step because it depends on the new rank. For example, with 50 XP stored, 200
            // gained, and costs of 100 then 120, the rank rises twice and 30 XP is left over.
            while (xpLeft >= cost && rank < LevelingConfig.RANK_COUNT - 1) {
                xpLeft -= cost;
                rank++;
                rankedUp = true;
                // Reaching the max rank throws away the leftover XP, so a maxed attribute never
                // shows a partly filled bar.
                if (rank >= LevelingConfig.RANK_COUNT - 1) { xpLeft = 0; break; }
                cost = LevelingConfig.rankUpCost(attr, data.getLevel(), rank);
            }

            data.setRankIndex(attr, rank);
            data.setRankXp(attr, xpLeft);
        }

        // Attributes are only recomputed when some rank changed. XP that stays within a rank only
        // needs the sync.
        if (rankedUp) applyAttributes(serverPlayer);
        syncToClient(serverPlayer);
    }

    /**
     * Award custom XP amounts.
     * Adds the XP to every attribute, cascading overflow through rank boundaries.
     * Also adds to the player-level XP bar.
     */
    public static void addCustomXp(Player player, double amount) {
        if (amount <= 0) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        PlayerLevelData data = getData(player);
        boolean rankedUp = false;

        // Apply to every attribute
        for (LevelAttribute attr : LevelAttribute.values()) {
            int rank = data.getRankIndex(attr);
            if (rank >= LevelingConfig.RANK_COUNT - 1) continue;

            // The full amount goes to every attribute. It is not split between them.
            double xpLeft = data.getRankXp(attr) + amount;
            double cost   = LevelingConfig.rankUpCost(attr, data.getLevel(), rank);

            while (xpLeft >= cost && rank < LevelingConfig.RANK_COUNT - 1) {
                xpLeft -= cost;
                rank++;
                rankedUp = true;
                if (rank >= LevelingConfig.RANK_COUNT - 1) { xpLeft = 0; break; }
                cost = LevelingConfig.rankUpCost(attr, data.getLevel(), rank);
            }

            data.setRankIndex(attr, rank);
            data.setRankXp(attr, xpLeft);
        }

        // Drive the player-level XP bar
        if (data.getLevel() < 50) {
            double needed = LevelingConfig.xpForNextLevel(data.getLevel());
            data.setLevelXp(Math.min(data.getLevelXp() + amount, needed));
        }

        if (rankedUp) applyAttributes(serverPlayer);

        // The action-bar popup rounds the amount to a whole number, so 6.5 XP is shown as "+6" or
        // "+7" depending on rounding, not as 6.5.
        serverPlayer.displayClientMessage(Component.literal(
                "§7+" + String.format("%.0f", amount) + " XP"), true);
        syncToClient(serverPlayer);
    }

    // -------------------------------------------------------------------------
    // Leveling up
    // -------------------------------------------------------------------------

    /**
     * Commit a level-up: move all rank bonuses to locked bonus, reset ranks,
     * increment level, grant new stat points.
     */
    private static void performLevelUp(ServerPlayer player, PlayerLevelData data) {
        for (LevelAttribute attr : LevelAttribute.values()) {
            // The bonus earned at the current level is made permanent before ranks reset. Block is
            // read at the old level, because setLevel runs only after this loop.
            double fraction = LevelingConfig.fraction(data.getRankIndex(attr));
            double block    = LevelingConfig.block(attr, data.getLevel());
            data.addLockedBonus(attr, fraction * block);
            data.setRankIndex(attr, 0);
            data.setRankXp(attr, 0.0);
        }

        // The level goes up after the locked bonuses are banked and before applyAttributes. That
        // way the recomputed bonuses use rank 0 at the new level.
        data.setLevel(data.getLevel() + 1);
        applyAttributes(player);

        // Grant stat tree points for this level
        data.addStatPoints(LevelingConfig.pointsForLevel(data.getLevel()));

        player.displayClientMessage(Component.literal(
                "§b[Level] §fYou have leveled up to level §e" + data.getLevel() + "§f!"), true);
    }

    /**
     * Force the player to level up regardless of how much XP is in the bar.
     * Multiple calls stack — each gives the level-up bonus and increments level.
     * Returns true if the level increased (false if already at max level).
     */
    public static boolean forceLevelUp(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return false;
        PlayerLevelData data = getData(player);
        // Level 50 is the cap. forceLevelUp ignores the XP bar and leaves it untouched.
        if (data.getLevel() >= 50) return false;

        performLevelUp(serverPlayer, data);
        syncToClient(serverPlayer);
        return true;
    }

    /** Returns true if the player has accumulated enough XP to level up. */
    public static boolean canLevelUp(PlayerLevelData data) {
        if (data.getLevel() >= 50) return false;
        return data.getLevelXp() >= LevelingConfig.xpForNextLevel(data.getLevel());
    }

    /** Attempt to level up. Returns true if the level increased. */
    public static boolean tryLevelUp(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) return false;
        PlayerLevelData data = getData(player);

        // canLevelUp also enforces the level-50 cap.
        if (!canLevelUp(data)) return false;

        double levelXpCost = LevelingConfig.xpForNextLevel(data.getLevel());
        // The cost is subtracted at the old level, before performLevelUp raises it. Because
        // addCustomXp caps the bar at the cost, the result here is usually 0.
        data.setLevelXp(data.getLevelXp() - levelXpCost); // carry over excess

        performLevelUp(serverPlayer, data);
        syncToClient(serverPlayer);
        return true;
    }

    // -------------------------------------------------------------------------
    // Attribute application
    // -------------------------------------------------------------------------

    /**
     * Apply all leveling-system bonuses to the player's vanilla attributes.
     * totalBonus = current rank contribution + locked bonus from previous levels,
     * plus any bonus granted by the stat tree nodes.
     * Call whenever data changes (level-up, rank-up, custom XP).
     */
    public static void applyAttributes(ServerPlayer player) {
        PlayerLevelData data = getData(player);

        // Max health is read before the modifiers change, so the gain can be measured afterwards.
        double prevMaxHealth = player.getAttributeValue(Attributes.MAX_HEALTH);

        applyModifier(player, Attributes.MAX_HEALTH, HEALTH_MOD_ID,
                data.getTotalBonus(LevelAttribute.HEALTH) + getTotalStatBonus(data, StatType.HEALTH),
                AttributeModifier.Operation.ADD_VALUE);

        applyModifier(player, Attributes.ATTACK_DAMAGE, DAMAGE_MOD_ID,
                data.getTotalBonus(LevelAttribute.ATTACK_DAMAGE) + getTotalStatBonus(data, StatType.ATTACK_DAMAGE),
                AttributeModifier.Operation.ADD_VALUE);

        // Speed and stat-tree speed are both expressed as percentage values (e.g. 20 = +20%)
        applyModifier(player, Attributes.MOVEMENT_SPEED, SPEED_MOD_ID,
                (data.getTotalBonus(LevelAttribute.MOVEMENT_SPEED) + getTotalStatBonus(data, StatType.MOVEMENT_SPEED)) / 100.0,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

        applyModifier(player, Attributes.LUCK, LUCK_MOD_ID,
                data.getTotalBonus(LevelAttribute.LUCK) + getTotalStatBonus(data, StatType.LUCK),
                AttributeModifier.Operation.ADD_VALUE);

        // Max health increased: also increase the current health pool so the change is felt immediately.
        double newMaxHealth = player.getAttributeValue(Attributes.MAX_HEALTH);
        // When max health grows by, say, 4, current health rises by 4 too, but never above the new
        // maximum.
        double healthDiff = newMaxHealth - prevMaxHealth;
        if (healthDiff > 0) {
            player.setHealth((float) Math.min(newMaxHealth, player.getHealth() + healthDiff));
        } else if (player.getHealth() > newMaxHealth) {
            // Modifier was removed / max health decreased: clamp current health down.
            player.setHealth((float) newMaxHealth);
        }

        // Clamp mana to the new cap (stat tree may have changed it).
        double newMaxMana = data.getMaxManaWithStatTree();
        // Mana is never raised here, only clamped down to the cap.
        if (data.getCurrentMana() > newMaxMana) {
            data.setCurrentMana(newMaxMana);
        }
    }

    /**
     * Reset the player's class to a random class and wipe all skill tree choices and stat nodes.
     */
    public static void resetClass(ServerPlayer player) {
        PlayerLevelData data = getData(player);
        PlayerClass newClass = PlayerClass.random();
        data.setPlayerClass(newClass);
        // Every tier slot is cleared, because a tree chosen under the old class would no longer
        // match the new class.
        for (int i = 0; i < LevelingConfig.SKILL_TIER_LEVELS.length; i++) {
            data.setChosenTreeRaw(i, null);
        }
        data.clearStatNodeRanks();
        // Stat points are reset together with the node ranks, so points that were spent are not
        // lost. resetLevels does not do this. The stat defense bonus is refreshed with the rest.
        data.resetStatPoints();
        applyStatBonuses(player);
        syncToClient(player);
        player.displayClientMessage(Component.literal(
                "§dYour class has been reset... you are now a §e" + newClass.displayName + "§d!"), false);
    }

    /**
     * Lock in the player's choice for a skill tree at the given tier.
     * Returns true on success, false if:
     *   - tier is out of range, or
     *   - a tree has already been chosen for that tier, or
     *   - the tree's class doesn't match the player's class, or
     *   - the player's level is too low for that tier.
     */
    public static boolean chooseSkillTree(Player player, int tier, SkillTree tree) {
        if (!(player instanceof ServerPlayer serverPlayer)) return false;
        // The tier is checked first so the index into SKILL_TIER_LEVELS below is always within
        // range.
        if (tier < 0 || tier >= LevelingConfig.SKILL_TIER_LEVELS.length) return false;

        PlayerLevelData data = getData(player);

        if (data.hasChosenTree(tier))     return false; // already chose for this tier
        // A player with no class can choose no tree.
        if (!data.hasClass() || tree.ownerClass != data.getPlayerClass()) return false; // wrong class
        if (data.getLevel() < LevelingConfig.SKILL_TIER_LEVELS[tier]) return false; // level too low

        data.setChosenTree(tier, tree);
        syncToClient(serverPlayer);

        serverPlayer.displayClientMessage(Component.literal(
                "§d[Skill] §fYou unlocked §e" + tree.getSkill(tier).name()
                + "§f from the §b" + tree.displayName + "§f tree!"), true);
        return true;
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private static void applyModifier(ServerPlayer player,
            Holder<Attribute> attributeHolder,
            ResourceLocation id, double amount, AttributeModifier.Operation op) {

        AttributeInstance instance = player.getAttribute(attributeHolder);
        if (instance == null) return;

        // The modifier is always removed first, so the new amount replaces the old one. When the
        // amount is zero, no modifier is left at all.
        instance.removeModifier(id);
        if (amount != 0.0) {
            instance.addPermanentModifier(new AttributeModifier(id, amount, op));
        }
    }
    /**
     * Assigns a random class to the player if they don't have one yet.
     */
    public static void assignClassIfMissing(ServerPlayer player) {
        PlayerLevelData data = getData(player);
        if (!data.hasClass()) {
            PlayerClass assigned = PlayerClass.random();
            data.setPlayerClass(assigned);
            player.displayClientMessage(Component.literal(
                    "§dDestiny chose for you... you are a §e" + assigned.displayName + "§d!"), false);
            syncToClient(player);
        }
    }

    /**
     * Set all attribute ranks to maximum and zero out accumulated XP bars.
     */
    public static void maxAllRanks(ServerPlayer player) {
        PlayerLevelData data = getData(player);
        for (LevelAttribute attr : LevelAttribute.values()) {
            data.setRankIndex(attr, LevelingConfig.RANK_COUNT - 1);
            data.setRankXp(attr, 0.0);
        }
        applyAttributes(player);
        syncToClient(player);
    }

    /**
     * Advance regen: fractional accumulator so sub-1.0 values work correctly.
     * Mana regen is a flat fraction of max mana per tick, capped by the stat tree mana cap.
     * E.g. 0.1% of 100 mana = 0.1 mana/tick = 2 mana/second = full in 50 seconds.
     */
    public static void tickRegen(ServerPlayer player) {
        PlayerLevelData data = getData(player);

        // Health regen
        double regenBonus = data.getTotalBonus(LevelAttribute.REGENERATION);
        // While the player is at full health or has no regen bonus, the accumulator is neither
        // advanced nor cleared. Entries are never removed from the map.
        if (regenBonus > 0 && player.getHealth() < player.getMaxHealth()) {
            UUID uuid = player.getUUID();
            // Each point of regen bonus heals 0.002 HP per tick. For example, a bonus of 10 gives
            // 0.02 per tick, which reaches 1 HP every 50 ticks.
            double raw = regenBonus * 0.002;
            double accumulated = regenAccumulator.getOrDefault(uuid, 0.0) + raw;
            // Only whole HP are healed. The fraction is kept for the next tick.
            if (accumulated >= 1.0) {
                int heal = (int) accumulated;
                player.heal(heal);
                accumulated -= heal;
            }
            regenAccumulator.put(uuid, accumulated);
        }

        // Mana regen: 0.1% of max mana per tick, at least 0.05.
        // maxMana already respects the stat-tree mana cap (getMaxManaWithStatTree()).
        double maxMana = data.getMaxManaWithStatTree();
        if (data.getCurrentMana() < maxMana) {
            // For example, 100 max mana gives max(0.05, 0.1) = 0.1 per tick, and 20 max mana gives
            // the 0.05 floor.
            double manaPerTick = Math.max(0.05, maxMana * 0.001);
            data.setCurrentMana(Math.min(maxMana, data.getCurrentMana() + manaPerTick));
        }
    }

    /**
     * Reset all leveling progress: level back to 1, ranks, rank XP and locked bonuses to zero,
     * and refill mana.
     */
    public static void resetLevels(ServerPlayer player) {
        PlayerLevelData data = getData(player);
        // Stat points and stat node ranks are left untouched. Only level progress is reset.
        data.setLevel(1);
        for (LevelAttribute attr : LevelAttribute.values()) {
            data.setRankIndex(attr, 0);
            data.setRankXp(attr, 0.0);
            data.setLockedBonus(attr, 0.0);
        }
        data.setCurrentMana(data.getMaxManaWithStatTree());
        applyAttributes(player);
        syncToClient(player);
    }

    // -------------------------------------------------------------------------
    // Mana system
    // -------------------------------------------------------------------------

    /**
     * Attempts to spend {@code amount} mana. Returns true if the player had enough mana.
     */
    public static boolean tryUseMana(Player player, double amount) {
        PlayerLevelData data = getData(player);
        // No mana is spent if the amount is not enough. A negative amount would increase mana,
        // with no cap applied.
        if (data.getCurrentMana() < amount) return false;
        data.setCurrentMana(data.getCurrentMana() - amount);
        return true;
    }

    // -------------------------------------------------------------------------
    // Stat tree helpers
    // -------------------------------------------------------------------------

    /**
     * Returns the total bonus for a given StatType summed from all stat nodes in every stat tree
     * (rank times amount per rank).
     */
    public static double getTotalStatBonus(PlayerLevelData data, StatType statType) {
        double total = 0.0;
        for (StatTree tree : StatTree.values()) {
            for (StatNode node : tree.nodes) {
                if (node.statType == statType) {
                    int rank = data.getStatNodeRank(node.id);
                    // The bonus is the sum over nodes of rank times amountPerRank. For example, 3
                    // ranks at 2.0 each add 6.0.
                    total += rank * node.amountPerRank;
                }
            }
        }
        return total;
    }

    /**
     * Server-side: allocate one stat point to a node in a stat tree.
     * Validates all requirements before spending the point.
     * Returns true on success.
     */
    public static boolean allocateStatNode(Player player, String treeName, String nodeId) {
        if (!(player instanceof ServerPlayer serverPlayer)) return false;
        PlayerLevelData data = getData(player);

        // Validate tree
        StatTree tree;
        try {
            // The tree name must match the enum constant name exactly. Unknown names are rejected
            // without throwing.
            tree = StatTree.valueOf(treeName);
        } catch (IllegalArgumentException e) {
            return false;
        }

        // Player must have a class matching the tree's owner class
        if (!data.hasClass() || tree.ownerClass != data.getPlayerClass()) return false;

        // Find the node
        StatNode node = tree.getNode(nodeId);
        if (node == null) return false;

        // Check not already at the maximum rank
        int currentRank = data.getStatNodeRank(node.id);
        if (currentRank >= node.maxRank) return false;

        // Check prerequisites: at least one prereq must have rank > 0
        if (!node.isRoot()) {
            boolean anyPrereqMet = false;
            for (String prereqId : node.prerequisites) {
                if (data.getStatNodeRank(prereqId) > 0) {
                    anyPrereqMet = true;
                    break;
                }
            }
            if (!anyPrereqMet) return false;
        }

        // Check and spend one stat point
        if (!data.spendStatPoint()) return false;

        // Increase the rank
        data.setStatNodeRank(node.id, currentRank + 1);

        applyStatBonuses(serverPlayer);
        syncToClient(serverPlayer);
        return true;
    }

    /**
     * Applies stat-tree-derived bonuses (e.g. DEFENSE) as Minecraft attribute modifiers,
     * then calls applyAttributes() to update all other leveling attributes.
     */
    public static void applyStatBonuses(ServerPlayer player) {
        PlayerLevelData data = getData(player);

        // Apply defense as a Minecraft ARMOR attribute modifier.
        // Use a stable ID so re-applying replaces the old value rather than accumulating it.
        double defenseBonus = getTotalStatBonus(data, StatType.DEFENSE);
        AttributeInstance armorAttr = player.getAttribute(Attributes.ARMOR);
        if (armorAttr != null) {
            // Removing the modifier before adding it keeps defense from stacking each time it is
            // applied. A bonus of zero leaves no modifier behind.
            armorAttr.removeModifier(STAT_DEFENSE_MOD_ID);
            if (defenseBonus != 0.0) {
                armorAttr.addPermanentModifier(
                        new AttributeModifier(STAT_DEFENSE_MOD_ID, defenseBonus,
                                AttributeModifier.Operation.ADD_VALUE));
            }
        }

        // Defense is applied here and not in applyAttributes, so the level paths do not refresh
        // armor.
        applyAttributes(player);
    }

    /** Push the player's current data to their client via network packet. */
    public static void syncToClient(ServerPlayer player) {
        PlayerLevelData data = getData(player);
        PacketDistributor.sendToPlayer(player, SyncPlayerLevelPacket.fromData(data));
    }
}
