package com.prisarel.thomsmodtestes.leveling;

/**
 * The stats a stat tree node can raise, each with its display name.
 */
public enum StatType {
    ATTACK_DAMAGE("Attack"),
    MOVEMENT_SPEED("Speed"),
    LUCK("Luck"),
    DEFENSE("Defense"),
    HEALTH("Health"),
    REGENERATION("Regeneration"),
    MANA("Mana"),
    MANA_REGENERATION("Mana Regen"),
    CRIT_RATE("Crit Rate"),
    CRIT_DAMAGE("Crit Damage");

    /**
     * Label shown in the UI; the constant name is what code should compare on.
     */
    public final String displayName;

    StatType(String displayName) {
        this.displayName = displayName;
    }
}
