package com.prisarel.thomsmodtestes.leveling;

/**
 * Fixed numbers of the leveling system.
 */
public final class LevelingConfig {

    public static final int RANK_COUNT = Rank.values().length;

    /** Player level that unlocks each skill tier; one entry per skill of a SkillTree. */
    public static final int[] SKILL_TIER_LEVELS = {5, 15, 30};

    private LevelingConfig() {}

    /** XP the level bar needs at this level, e.g. 100 at level 1. */
    public static double xpForNextLevel(int level) {
        return 100.0 * level;
    }

    /** XP to leave a rank: 100 at the first rank, then 20 more per rank (100, 120, 140...). */
    public static double rankUpCost(LevelAttribute attribute, int level, int rankIndex) {
        return 100.0 + 20.0 * rankIndex;
    }

    /** Share of the level's block a rank gives: 0 at the first rank, 1 at the last. */
    public static double fraction(int rankIndex) {
        return (double) rankIndex / (RANK_COUNT - 1);
    }

    /** An attribute's bonus for a whole level (MOVEMENT_SPEED in percent). */
    public static double block(LevelAttribute attribute, int level) {
        return switch (attribute) {
            case HEALTH -> 2.0;          // one heart
            case ATTACK_DAMAGE -> 0.5;
            case MOVEMENT_SPEED -> 1.0;  // +1%
            case LUCK -> 0.5;
            case MANA -> 5.0;
            case REGENERATION -> 1.0;
        };
    }

    /** Stat points granted on reaching a level. */
    public static int pointsForLevel(int level) {
        return 1;
    }

    /** Level 1 at sea level (Y 64) or above, rising to 50 at the bottom of the world (Y -64). */
    public static int rollMonsterLevel(int y) {
        return Math.max(1, Math.min(50, 1 + (64 - y) * 49 / 128));
    }
}
