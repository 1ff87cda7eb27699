/*
 * Holds one player's leveling progress and saves it as a CompoundTag. The per-attribute arrays are
 * indexed by LevelAttribute ordinal, and getTotalBonus combines them with the level and the class
 * multiplier. getMaxMana and getMaxManaWithStatTree build on that total, adding the base 20 and
 * any MANA stat-node ranks. serializeNBT and deserializeNBT write and read every field, and
 * copyFrom copies them all between instances.
 */
package com.prisarel.thomsmodtestes.leveling;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class PlayerLevelData implements INBTSerializable<CompoundTag> {

    private int level = 1;
    /**
     * Each of these arrays has one slot per LevelAttribute constant, addressed by ordinal().
     */
    private final int[] rankIndex = new int[LevelAttribute.values().length];
    private final double[] rankXp = new double[LevelAttribute.values().length];
    private final double[] lockedBonus = new double[LevelAttribute.values().length]; // Soma do TOTAL adquirido em um level.
    private PlayerClass playerClass = null;
    private double currentMana = 20.0;
    /**
     * Holds SkillTree constant names, one slot per tier; null means no tree has been chosen for
     * that tier.
     */
    private final String[] chosenTree = new String[LevelingConfig.SKILL_TIER_LEVELS.length];

    private double levelXp = 0.0;

    public double getLevelXp() { return levelXp; }
    public void setLevelXp(double v) { this.levelXp = Math.max(0.0, v); }

    public boolean hasChosenTree(int tierIndex) { return chosenTree[tierIndex] != null; }
    /**
     * SkillTree.valueOf throws IllegalArgumentException if the stored string matches no constant,
     * and setChosenTreeRaw accepts any string.
     */
    public SkillTree getChosenTree(int tierIndex) { return chosenTree[tierIndex] != null ? SkillTree.valueOf(chosenTree[tierIndex]) : null; }
    /**
     * tree must be non-null, because tree.name() is called on it.
     */
    public void setChosenTree(int tierIndex, SkillTree tree) { chosenTree[tierIndex] = tree.name(); }

    public int getLevel() { return level; }

    public void setLevel(int level) {
        // Clamps to 1..50, so 0 becomes 1 and 75 becomes 50.
        this.level = Math.max(1, Math.min(50, level));
    }

    public int getRankIndex(LevelAttribute attribute) { return rankIndex[attribute.ordinal()]; }
    public void setRankIndex(LevelAttribute attribute, int value) { rankIndex[attribute.ordinal()] = value; }

    public double getRankXp(LevelAttribute attribute) { return rankXp[attribute.ordinal()]; }
    public void setRankXp(LevelAttribute attribute, double value) { rankXp[attribute.ordinal()] = value; }

    public double getLockedBonus(LevelAttribute attribute) { return lockedBonus[attribute.ordinal()]; }

    public void setLockedBonus(LevelAttribute attribute, double value) { lockedBonus[attribute.ordinal()] = value; }
    public void addLockedBonus(LevelAttribute attribute, double delta) { lockedBonus[attribute.ordinal()] += delta; }

    public double getCurrentMana() { return currentMana; }
    public void setCurrentMana(double value) { this.currentMana = Math.max(0.0, value); }

    /** Returns the total bonus for an attribute at the current level and rank, multiplied by class modifier. */
    public double getTotalBonus(LevelAttribute attribute) {
        // Worked example: a WARRIOR with 4.0 locked HEALTH and fraction * block = 2.0 gets (4.0 +
        // 2.0) * 1.7 = 10.2.
        double fraction = LevelingConfig.fraction(rankIndex[attribute.ordinal()]);
        double block    = LevelingConfig.block(attribute, level);
        double raw      = lockedBonus[attribute.ordinal()] + fraction * block;
        // With no class chosen the raw bonus is returned unchanged.
        double mult     = hasClass() ? playerClass.getAttributeMultiplier(attribute) : 1.0;
        return raw * mult;
    }

    /** Returns the player's maximum mana (base 20 + MANA attribute bonus). */
    public double getMaxMana() {
        return 20.0 + getTotalBonus(LevelAttribute.MANA);
    }

    public PlayerClass getPlayerClass() { return playerClass; }
    public int getChosenTreeCount() { return chosenTree.length; }
    public String getChosenTreeRaw(int tierIndex) { return chosenTree[tierIndex]; }

    /**
     * Maximum mana including MANA stat-tree nodes.
     * Iterates all StatNode entries, so do NOT call inside per-pixel render loops.
     */
    public double getMaxManaWithStatTree() {
        double statTreeBonus = 0;
        for (StatTree tree : StatTree.values()) {
            for (StatNode node : tree.nodes) {
                if (node.statType == StatType.MANA) {
                    // Passive nodes carry amountPerRank 0, so they add nothing here; a MANA node
                    // at rank 3 with 2.0 per rank adds 6.0.
                    statTreeBonus += getStatNodeRank(node.id) * node.amountPerRank;
                }
            }
        }
        return getMaxMana() + statTreeBonus;
    }

    public void setChosenTreeRaw(int tierIndex, String value) { chosenTree[tierIndex] = value; }

    public void setPlayerClass(PlayerClass playerClass) { this.playerClass = playerClass; }

    public boolean hasClass() { return playerClass != null; }

    /** Sets the available stat points to zero. */
    public void resetStatPoints() {
        statPoints = 0;
    }

    /** Copies all fields from another PlayerLevelData instance into this one. */
    public void copyFrom(PlayerLevelData other) {
        this.level = other.level;
        // The arrays are final, so their contents are copied in place; both instances share the
        // same array lengths.
        System.arraycopy(other.rankIndex,  0, this.rankIndex,  0, this.rankIndex.length);
        System.arraycopy(other.rankXp,     0, this.rankXp,     0, this.rankXp.length);
        System.arraycopy(other.lockedBonus,0, this.lockedBonus,0, this.lockedBonus.length);
        System.arraycopy(other.chosenTree, 0, this.chosenTree, 0, this.chosenTree.length);
        this.currentMana = other.currentMana;
        this.playerClass = other.playerClass;
        this.levelXp = other.levelXp;
        this.statPoints = other.statPoints;
        // Clearing first drops any node ids that this instance has but the other lacks.
        this.statNodeRanks.clear();
        this.statNodeRanks.putAll(other.statNodeRanks);
    }

    // ── Serialization ────────────────────────────────────────────────────────

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("level", level);
        for (LevelAttribute attribute : LevelAttribute.values()) {
            // Keys use lowercased constant names, so saved values follow the names rather than the
            // ordinals.
            String key = attribute.name().toLowerCase();
            tag.putInt("rank_" + key, rankIndex[attribute.ordinal()]);
            tag.putDouble("xp_" + key, rankXp[attribute.ordinal()]);
            tag.putDouble("locked_" + key, lockedBonus[attribute.ordinal()]);
        }
        tag.putDouble("currentMana", currentMana);
        // When no class is set the key is omitted, and deserializeNBT turns that back into null.
        if (playerClass != null) tag.putString("playerClass", playerClass.name());
        for (int i = 0; i < chosenTree.length; i++) {
            if (chosenTree[i] != null) tag.putString("skillTree_" + i, chosenTree[i]);
        }
        tag.putDouble("levelXp", levelXp);
        tag.putInt("statPoints", statPoints);
        CompoundTag nodesTag = new CompoundTag();
        for (Map.Entry<String, Integer> e : statNodeRanks.entrySet()) {
            nodesTag.putInt(e.getKey(), e.getValue());
        }
        tag.put("statNodes", nodesTag);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // byName returns null for an unrecognised name, which leaves the player classless.
        playerClass = tag.contains("playerClass") ? PlayerClass.byName(tag.getString("playerClass")) : null;
        // The stored level is used as is, without the 1..50 clamp in setLevel.
        level = tag.contains("level") ? tag.getInt("level") : 1;
        for (LevelAttribute attribute : LevelAttribute.values()) {
            String key = attribute.name().toLowerCase();
            // CompoundTag getters return 0 for absent keys, so attributes missing from the tag
            // start at rank 0 with no XP or locked bonus.
            rankIndex[attribute.ordinal()] = tag.getInt("rank_" + key);
            rankXp[attribute.ordinal()] = tag.getDouble("xp_" + key);
            lockedBonus[attribute.ordinal()] = tag.getDouble("locked_" + key);
        }
        for (int i = 0; i < chosenTree.length; i++) {
            chosenTree[i] = tag.contains("skillTree_" + i) ? tag.getString("skillTree_" + i) : null;
        }
        currentMana = tag.contains("currentMana") ? tag.getDouble("currentMana") : 20.0;
        levelXp = tag.contains("levelXp") ? tag.getDouble("levelXp") : 0.0;
        // A tag without this key gives 0 points, while a newly constructed instance starts with 1.
        statPoints = tag.contains("statPoints") ? tag.getInt("statPoints") : 0;
        // Ranks are rebuilt only from the tag, so no stale entries survive a reload.
        statNodeRanks.clear();
        if (tag.contains("statNodes")) {
            CompoundTag nodesTag = tag.getCompound("statNodes");
            for (String key : nodesTag.getAllKeys()) {
                statNodeRanks.put(key, nodesTag.getInt(key));
            }
        }
    }

    /** Clears all stat node ranks. */
    public void clearStatNodeRanks() {
        statNodeRanks.clear();
    }

    // ── Stat tree points ─────────────────────────────────────────────────────
    private int statPoints = 1;
    /**
     * Keyed by StatNode id; a missing id reads as rank 0.
     */
    private final Map<String, Integer> statNodeRanks = new HashMap<>();

    public int  getStatPoints() { return statPoints; }
    /**
     * Floors at 0, so 2 points plus -5 gives 0.
     */
    public void addStatPoints(int amount) { this.statPoints = Math.max(0, this.statPoints + amount); }

    /** Tries to consume one stat point. Returns false if none available. */
    public boolean spendStatPoint() {
        if (statPoints <= 0) return false;
        statPoints--;
        return true;
    }

    public int  getStatNodeRank(String nodeId) { return statNodeRanks.getOrDefault(nodeId, 0); }
    public void setStatNodeRank(String nodeId, int rank) {
        // Through this setter the map holds only positive ranks, so a rank of 0 is stored as a
        // missing key.
        if (rank <= 0) statNodeRanks.remove(nodeId);
        else           statNodeRanks.put(nodeId, rank);
    }
    /**
     * Returns the live map, so any changes a caller makes alter this player's data.
     */
    public Map<String, Integer> getAllStatNodeRanks() { return statNodeRanks; }
}
