/*
 * Defines the skill trees, each tied to one PlayerClass, with a display name, an ARGB colour and
 * an ordered list of skills. The position of a skill in that list is its tier, so getSkill(tier)
 * looks it up directly. PlayerLevelData stores a chosen tree by its constant name and turns it
 * back into a constant with valueOf, so renaming a constant breaks the lookup of saved choices
 * that use the old name. forClass filters all constants by owner, which is how the trees offered
 * to a class are found.
 */
package com.prisarel.thomsmodtestes.leveling;

import java.util.ArrayList;
import java.util.List;

/**
 * The 12 skill trees. Each class has exactly 3 trees with no overlap.
 * Each tree has a display name, a colour, and 3 skills (one per tier).
 */
public enum SkillTree {

    // ── Warrior ──────────────────────────────────────────────────────────────
    BERSERKER(PlayerClass.WARRIOR, "Berserker", 0xFFCC3333,
            new Skill("Rising Fury",   "Deal more damage the lower your health is."),
            new Skill("War Cry",       "Frightens nearby enemies, reducing their damage for a short time."),
            new Skill("Bloodthirst",   "Heal a portion of the damage you deal in melee combat.")
    ),
    /**
     * Colours use 0xFF as the top byte, which is full alpha in ARGB.
     */
    GUARDIAN(PlayerClass.WARRIOR, "Guardian",    0xFF3366CC,
            new Skill("Steady Stance", "Reduces damage taken while standing still."),
            new Skill("Taunt",         "Forces nearby enemies to target you first."),
            new Skill("Living Wall",   "Gain a temporary shield when dropping below half health.")
    ),
    /**
     * Each constant here passes three skills, in tier order 0, 1, 2.
     */
    DUELIST(PlayerClass.WARRIOR,   "Duelist",     0xFF33CC99,
            new Skill("Quick Step",    "A short dash in the direction you're facing."),
            new Skill("Precise Strike","Your next attack is guaranteed to critically hit."),
            new Skill("Counter Strike","Blocking or dodging an attack empowers your next hit.")
    ),

    // ── Mage ─────────────────────────────────────────────────────────────────
    PYROMANCER(PlayerClass.MAGE,   "Pyromancer",  0xFFEE6622,
            new Skill("Fireball",      "Launches a fire projectile that deals area damage on impact."),
            new Skill("Burning Touch", "Your magic attacks apply damage over time."),
            new Skill("Fire Nova",     "An explosion of fire around you, knocking enemies back.")
    ),
    /**
     * The owner class decides which player sees this tree in forClass.
     */
    CRYOMANCER(PlayerClass.MAGE,   "Cryomancer",  0xFF66CCEE,
            new Skill("Chilling Touch","Your next magic attack slows the target."),
            new Skill("Blizzard",      "An area of ice that slows all enemies inside it."),
            new Skill("Freeze",        "Immobilizes an enemy for a short duration.")
    ),
    /**
     * Display name and constant name differ only in case here, but lookups go through the constant
     * name.
     */
    ARCANIST(PlayerClass.MAGE,   "Arcanist",    0xFFAA66EE,
            new Skill("Arcane Shield", "Gain a shield that absorbs damage, costs mana."),
            new Skill("Blink",         "Teleport a short distance in the direction you're facing."),
            new Skill("Arcane Burst",  "Releases a wave of energy that pushes and damages nearby enemies.")
    ),

    // ── Rogue ────────────────────────────────────────────────────────────────
    SHADOW(PlayerClass.ROGUE,    "Shadow",      0xFF555577, // cinza escuro
            new Skill("Shadow Step",  "Become invisible for a short time."),
            new Skill("Smoke Bomb",   "Creates a smoke cloud that reduces enemy accuracy inside it."),
            new Skill("Ambush",       "Your next attack from behind deals massive bonus damage.")
    ),
    ASSASSIN(PlayerClass.ROGUE,  "Assassin",    0xFF993355, // rosa escuro/roxo
            new Skill("Venom Strike", "Your attacks apply poison that deals damage over time."),
            new Skill("Execute",      "Deal bonus damage to low-health enemies."),
            new Skill("Mark of Death","Marks an enemy; your next attack on them is a guaranteed critical.")
    ),
    /**
     * Passes three skills like the others, so getSkill accepts tiers 0 to 2 for this tree.
     */
    TRICKSTER(PlayerClass.ROGUE, "Trickster",   0xFF33AA88, // verde água
            new Skill("Decoy",        "Creates an illusion of yourself that confuses nearby enemies."),
            new Skill("Swap",         "Instantly swap places with a target in range."),
            new Skill("Ghost Escape", "Surviving fatal damage leaves you at 1 health (once per cooldown).")
    ),

    // ── Hunter ───────────────────────────────────────────────────────────────
    MARKSMAN(PlayerClass.HUNTER,  "Marksman",   0xFF88AA33,
            new Skill("Piercing Shot",  "Fires an arrow that pierces through multiple enemies."),
            new Skill("Steady Aim",     "Standing still increases your critical hit chance."),
            new Skill("Rain of Arrows", "Fires a volley of arrows that fall in a target area.")
    ),
    /**
     * Tree colour is independent of the owning class colour.
     */
    TRAPPER(PlayerClass.HUNTER,   "Trapper",    0xFF775533,
            new Skill("Snare Trap",    "Places a hidden trap that roots enemies who step on it."),
            new Skill("Poison Gas Trap","Places a trap that releases a damaging poison cloud."),
            new Skill("Bear Trap",     "Places a trap that deals heavy damage and stuns.")
    ),
    /**
     * Last constant; forClass returns trees in this declaration order.
     */
    BEASTMASTER(PlayerClass.HUNTER,"Beastmaster", 0xFF44AA77,
            new Skill("Call Companion", "Summons a wolf companion to fight alongside you."),
            new Skill("Pack Tactics",   "You and your companion deal more damage to the same target."),
            new Skill("Feral Roar",     "Empowers your companion, boosting its damage and speed for a short time.")
    );

    /**
     * Compared by identity in forClass; enum constants make == valid.
     */
    public final PlayerClass ownerClass;
    public final String displayName;
    public final int color; // ARGB
    /**
     * The varargs array is stored as passed, so its length is the number of skills this tree
     * declares.
     */
    public final Skill[] skills; // index 0-2 matches tier 0-2

    /**
     * Skills arrive as varargs, so their order in the constant declaration sets their tier.
     */
    SkillTree(PlayerClass ownerClass, String displayName, int color, Skill... skills) {
        this.ownerClass  = ownerClass;
        this.displayName = displayName;
        this.color       = color;
        this.skills      = skills;
    }

    /**
     * A tierIndex outside 0 to skills.length - 1 throws ArrayIndexOutOfBoundsException.
     */
    public Skill getSkill(int tierIndex) { return skills[tierIndex]; }

    /** Returns only the 3 trees belonging to a given class. */
    public static List<SkillTree> forClass(PlayerClass playerClass) {
        // A new list is built on each call, so callers may change it without affecting other
        // callers.
        List<SkillTree> result = new ArrayList<>();
        for (SkillTree tree : values()) {
            // A null playerClass matches no tree, because every constant passes a non-null owner,
            // so the result is an empty list.
            if (tree.ownerClass == playerClass) result.add(tree);
        }
        return result;
    }
}
