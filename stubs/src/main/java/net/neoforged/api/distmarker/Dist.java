// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
