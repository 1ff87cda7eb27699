// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.network.protocol;

/** A vanilla packet; the stand-in delivers it in-process to the other side. */
public interface Packet<T> {}
