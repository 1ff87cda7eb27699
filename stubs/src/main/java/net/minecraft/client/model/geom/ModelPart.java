// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.model.geom;

/** A baked model part; it has no cubes. */
public final class ModelPart {}
