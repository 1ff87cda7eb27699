// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package net.neoforged.neoforge.common.util;

/** Yes, no, or leave it to the default rule. */
public enum TriState {
    TRUE,
    FALSE,
    DEFAULT
}
