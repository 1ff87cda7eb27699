package com.prisarel.thomsmodtestes.leveling;

import java.util.Random;

/**
 * Player chosen class. Carries a display name, colour, and per-stat multipliers
 * that affect how the class differentiates itself from others.
 *
 * Multipliers are applied on top of the base level attribute system:
 *   final stat = baseSystemBonus * classMultiplier
 *
 * A class with NO multiplier for a stat counts as 1.0 (neutral).
 */
public enum PlayerClass {
    /**
     * Colours are packed as 0xAARRGGBB with the alpha byte at FF, so every class colour is fully
     * opaque.
     */
    WARRIOR("Warrior", 0xFFCC3333),   // red
    MAGE("Mage", 0xFF3388FF),   // blue
    ROGUE("Rogue", 0xFF33CC66),   // green
    HUNTER("Hunter", 0xFFCCAA33);  // yellow

    public final String displayName;
    public final int color; // ARGB packed

    /**
     * Cached once because values() returns a fresh array on every call.
     */
    private static final PlayerClass[] VALUES = values();
    private static final Random RANDOM = new Random();

    PlayerClass(String displayName, int color) {
        this.displayName = displayName;
        this.color = color;
    }

    /**
     * Picks each class with equal probability from a shared, unseeded Random.
     */
    public static PlayerClass random() {
        return VALUES[RANDOM.nextInt(VALUES.length)];
    }

    /**
     * Returns the class-specific multiplier for a given attribute.
     * Values > 1 boost the stat, values < 1 reduce it, 1.0 is neutral.
     */
    public double getAttributeMultiplier(LevelAttribute attribute) {
        // Any attribute a class does not list falls to default and returns 1.0, so adding a new
        // LevelAttribute needs no change here unless a class should modify it.
        return switch (this) {
            case WARRIOR -> switch (attribute) {
                case HEALTH -> 1.7;
                case ATTACK_DAMAGE -> 1.7;
                case MANA -> 0.5;
                case MOVEMENT_SPEED -> 0.8;
                default -> 1.0;
            };
            case MAGE -> switch (attribute) {
                case MANA -> 1.6;
                case REGENERATION -> 1.2;
                case ATTACK_DAMAGE -> 0.8;
                default -> 1.0;
            };
            case ROGUE -> switch (attribute) {
                case MOVEMENT_SPEED -> 1.6;
                case LUCK -> 1.3;
                case HEALTH -> 0.8;
                default -> 1.0;
            };
            case HUNTER -> switch (attribute) {
                case LUCK -> 1.5;
                case MOVEMENT_SPEED -> 1.1;
                case ATTACK_DAMAGE -> 1.2;
                default -> 1.0;
            };
        };
    }

    /**
     * Matches the enum constant name, not displayName, ignoring case, and returns null when
     * nothing matches, so callers must handle a missing class.
     */
    public static PlayerClass byName(String name) {
        for (PlayerClass c : VALUES) {
            if (c.name().equalsIgnoreCase(name)) return c;
        }
        return null;
    }
}
