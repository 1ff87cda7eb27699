// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** Access to the registries, passed to save/load code. */
    interface Provider {
    }
}
