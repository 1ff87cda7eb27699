// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** A texture on an atlas, known by its name, e.g. ns:name for textures/particle/name.png. */
public record TextureAtlasSprite(ResourceLocation name) {
}
