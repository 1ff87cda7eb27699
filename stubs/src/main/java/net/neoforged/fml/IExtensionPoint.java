// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package net.neoforged.fml;

public interface IExtensionPoint {}
