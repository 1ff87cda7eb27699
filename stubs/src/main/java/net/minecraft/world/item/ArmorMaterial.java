// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.world.item;

public record ArmorMaterial(String name, int durabilityMultiplier) {}
