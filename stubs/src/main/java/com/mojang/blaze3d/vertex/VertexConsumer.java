// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package com.mojang.blaze3d.vertex;

/** Where vertices would go; nothing in the stand-in writes any. */
public interface VertexConsumer {
}
