package com.prisarel.thomsmodtestes.leveling;

/**
 * The attributes that rank up with XP. PlayerLevelData and SyncPlayerLevelPacket index their
 * arrays by ordinal, so client and server must share this order.
 */
public enum LevelAttribute {
    HEALTH("Health"),
    ATTACK_DAMAGE("Attack Damage"),
    MOVEMENT_SPEED("Movement Speed"),
    LUCK("Luck"),
    MANA("Mana"),
    REGENERATION("Regeneration");

    public final String displayName;

    LevelAttribute(String displayName) {
        this.displayName = displayName;
    }
}
