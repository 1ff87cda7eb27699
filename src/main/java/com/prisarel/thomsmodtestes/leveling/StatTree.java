/*
 * Defines each class's stat tree as an enum constant that carries its owning class, a display
 * name, a packed colour, an optional background texture with its pixel size, and an ordered array
 * of nodes placed at relative coordinates. The trailing string arguments of a node name other node
 * ids in the same tree, and getNode resolves such an id back to its node by scanning that array.
 * forClass picks every tree whose owner matches a class, and hasTexture tells a caller whether the
 * texture fields hold real values.
 */
package com.prisarel.thomsmodtestes.leveling;

import java.util.ArrayList;
import java.util.List;

/**
 * Class-specific stat trees. Each tree belongs to one player class and holds the nodes laid out on
 * its screen, positioned with relative (0..1) coordinates.
 */
public enum StatTree {
    // ------------------------------------------------------------------
    // WARRIOR BERSERKING — textured tree with passive ability nodes and stat nodes.
    // ------------------------------------------------------------------
    WARRIOR_BERSERKING(PlayerClass.WARRIOR, "Warrior", 0xFFCC3333,
            "textures/gui/stat_tree_warrior.png", 360, 210,
            new StatNode("w1", 0.2014f, 0.1190f, "Weakening Strike", "15% chance on hit to inflict Weakness on the target.", 1),
            new StatNode("w2", 0.6042f, 0.1190f, "Armor Piercer", "15% chance on hit to ignore the target's defense and armor.", 1),
            new StatNode("w3",  0.2875f, 0.1214f, StatType.ATTACK_DAMAGE, 0.5, 5, "w1"),
            new StatNode("w4",  0.3625f, 0.1214f, StatType.CRIT_DAMAGE, 3, 5, "w3"),
            new StatNode("w5",  0.4403f, 0.1214f, StatType.ATTACK_DAMAGE, 0.5, 5, "w4"),
            new StatNode("w6",  0.5181f, 0.1214f, StatType.ATTACK_DAMAGE, 0.5, 5, "w2"),
            new StatNode("w7",  0.6681f, 0.2333f, "Runic Edge", "Imbues your weapon with arcane energy, adding +1 magic damage per hit.", 1, "w10"),
            new StatNode("w8",  0.4931f, 0.2476f, "Toxic Strike", "15% chance on hit to poison the target.", 1, "w19"),
            new StatNode("w9",  0.5819f, 0.2357f, StatType.MANA, 3, 5, "w7"),
            new StatNode("w10", 0.7958f, 0.2357f, StatType.MOVEMENT_SPEED, 0.5, 5),
            new StatNode("w11", 0.1903f, 0.2714f, "Disorienting Strike", "15% chance on hit to inflict Confusion and Nausea on the target.", 1, "w13"),
            new StatNode("w12", 0.3319f, 0.2714f, "Disorienting Blow", "15% chance on hit to inflict Confusion and Nausea on the target.", 1, "w17"),
            new StatNode("w13", 0.1042f, 0.2738f, StatType.CRIT_DAMAGE, 3, 5),
            new StatNode("w14", 0.4181f, 0.2738f, StatType.MOVEMENT_SPEED, 0.5, 5, "w12"),
            new StatNode("w15", 0.7958f, 0.3690f, StatType.ATTACK_DAMAGE, 0.5, 5, "w10"),
            new StatNode("w16", 0.6681f, 0.3786f, StatType.MANA_REGENERATION, 1.0, 5, "w7"),
            new StatNode("w17", 0.2625f, 0.3881f, StatType.ATTACK_DAMAGE, 0.5, 5, "w11", "w18"),
            new StatNode("w18", 0.1903f, 0.4048f, "Vampiric Bite", "Heal for 8% of the melee damage you deal as life steal.", 1, "w11", "w20"),
            new StatNode("w19", 0.4931f, 0.3929f, StatType.MOVEMENT_SPEED, 0.5, 5, "w22"),
            new StatNode("w20", 0.1042f, 0.4071f, StatType.ATTACK_DAMAGE, 0.5, 5, "w13"),
            new StatNode("w21", 0.3375f, 0.5143f, "Venomous Strike", "15% chance on hit to poison the target.", 1, "w30"),
            new StatNode("w22", 0.4236f, 0.5119f, StatType.CRIT_DAMAGE, 3, 5, "w21"),
            new StatNode("w23", 0.6681f, 0.5238f, "Runic Blade", "Imbues your weapon with arcane energy, adding +2 magic damage per hit.", 1, "w16"),
            new StatNode("w24", 0.1903f, 0.5405f, StatType.CRIT_DAMAGE, 3, 5, "w18"),
            new StatNode("w25", 0.5931f, 0.6381f, "Runic Blade II", "Further empowers your weapon, adding +3 magic damage per hit.", 1, "w23"),
            new StatNode("w26", 0.5069f, 0.6405f, StatType.MANA, 3, 5, "w25"),
            new StatNode("w27", 0.7403f, 0.6405f, StatType.MANA_REGENERATION, 1.0, 5, "w23"),
            new StatNode("w28", 0.1236f, 0.6571f, "Blood Drain", "Heal for 12% of the melee damage you deal as life steal.", 1, "w24"),
            new StatNode("w29", 0.2597f, 0.6595f, StatType.LUCK, 1.0, 5),
            new StatNode("w30", 0.3375f, 0.6595f, StatType.LUCK, 1.0, 5, "w29"),
            new StatNode("w31", 0.8625f, 0.7738f, "Warlord's Reckoning", "Your ultimate mastery of combat, honed through every path.", 1,
                    "w5", "w6", "w8", "w9", "w14", "w15", "w26", "w27", "w28")
    ),

    // ------------------------------------------------------------------
    // MAGE ARCANE FOCUS  (five nodes)
    // ------------------------------------------------------------------
    MAGE_ARCANE_FOCUS(PlayerClass.MAGE, "Arcane Focus", 0xFF3388FF,
            new StatNode("m_a_1", 0.20f, 0.75f, StatType.MANA,        3.0, 5),
            new StatNode("m_a_2", 0.35f, 0.55f, StatType.MANA,        3.0, 5, "m_a_1"),
            new StatNode("m_a_3", 0.30f, 0.30f, StatType.CRIT_RATE,   1.0, 5, "m_a_2"),
            new StatNode("m_a_4", 0.50f, 0.15f, StatType.CRIT_DAMAGE, 3,   5, "m_a_3"),
            new StatNode("m_a_5", 0.55f, 0.55f, StatType.REGENERATION,1,   3, "m_a_2")
    ),

    // ------------------------------------------------------------------
    // ROGUE DEADLY PRECISION  (five nodes)
    // ------------------------------------------------------------------
    ROGUE_DEADLY_PRECISION(PlayerClass.ROGUE, "Deadly Precision", 0xFF33CC66,
            new StatNode("r_p_1", 0.20f, 0.75f, StatType.MOVEMENT_SPEED, 1.5, 5),
            new StatNode("r_p_2", 0.35f, 0.55f, StatType.CRIT_RATE,      1.5, 5, "r_p_1"),
            new StatNode("r_p_3", 0.30f, 0.30f, StatType.CRIT_DAMAGE,    3,   5, "r_p_2"),
            new StatNode("r_p_4", 0.50f, 0.15f, StatType.LUCK,           1,   5, "r_p_3"),
            new StatNode("r_p_5", 0.55f, 0.55f, StatType.ATTACK_DAMAGE,  0.4, 3, "r_p_2")
    ),

    // ------------------------------------------------------------------
    // HUNTER SHARPSHOOTER  (five nodes)
    // ------------------------------------------------------------------
    HUNTER_SHARPSHOOTER(PlayerClass.HUNTER, "Sharpshooter", 0xFFCCAA33,
            new StatNode("h_s_1", 0.20f, 0.75f, StatType.LUCK,          1.0, 5),
            new StatNode("h_s_2", 0.35f, 0.55f, StatType.CRIT_DAMAGE,   3,   5, "h_s_1"),
            new StatNode("h_s_3", 0.30f, 0.30f, StatType.CRIT_RATE,     1.0, 5, "h_s_2"),
            new StatNode("h_s_4", 0.50f, 0.15f, StatType.ATTACK_DAMAGE, 0.5, 5, "h_s_3"),
            new StatNode("h_s_5", 0.55f, 0.55f, StatType.MOVEMENT_SPEED,1.0, 3, "h_s_2")
    );

    /**
     * Compared by identity in forClass, so one class may own any number of trees.
     */
    public final PlayerClass ownerClass;
    public final String displayName;
    /**
     * Packed int colour; every constant passes a value whose top byte is 0xFF, for example
     * 0xFFCC3333 for the warrior tree.
     */
    public final int color;
    /**
     * Declaration order is the order getNode scans, so if two nodes shared an id the earlier one
     * would always win.
     */
    public final StatNode[] nodes;
    /** Optional background texture (null = no texture). */
    public final String textureLocation;
    /** Source image dimensions of the background texture. */
    public final int textureWidth;
    /**
     * Both sizes are 0 for trees built through the short constructor, so check hasTexture before
     * scaling by them or dividing by them.
     */
    public final int textureHeight;

    /**
     * Delegates with a null texture and 0 by 0 size; the MAGE, ROGUE and HUNTER trees are built
     * this way.
     */
    StatTree(PlayerClass ownerClass, String displayName, int color, StatNode... nodes) {
        this(ownerClass, displayName, color, null, 0, 0, nodes);
    }

    /**
     * Only WARRIOR_BERSERKING uses this form, passing a 360 by 210 source image.
     */
    StatTree(PlayerClass ownerClass, String displayName, int color,
             String textureLocation, int textureWidth, int textureHeight, StatNode... nodes) {
        this.ownerClass = ownerClass;
        this.displayName = displayName;
        this.color = color;
        this.textureLocation = textureLocation;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        // The varargs array is stored directly; final stops reassignment of the field, but its
        // elements can still be replaced through this public reference.
        this.nodes = nodes;
    }

    public boolean hasTexture() {
        // Texture presence depends only on the location; the stored width and height are not
        // consulted.
        return this.textureLocation != null;
    }

    /**
     * Linear scan over the nodes. Looking up "w31" in the warrior tree checks all 31 nodes before
     * it matches. A null id matches nothing and falls through to null.
     */
    public StatNode getNode(String id) {
        for (StatNode n : this.nodes) {
            if (n.id.equals(id)) return n;
        }
        // An unknown id yields null rather than an exception, so callers resolving prerequisite
        // ids must handle that case.
        return null;
    }

    /** All trees belonging to a given class. */
    public static List<StatTree> forClass(PlayerClass cls) {
        // A new mutable list is built on each call, so callers may modify it without affecting
        // other calls.
        List<StatTree> out = new ArrayList<>();
        // values() returns the constants in declaration order, so the result keeps that order.
        // With the constants shown, WARRIOR, MAGE, ROGUE and HUNTER each get exactly one tree.
        for (StatTree t : values()) {
            if (t.ownerClass == cls) out.add(t);
        }
        // Never null; a class that owns no tree gets an empty list.
        return out;
    }
}
