// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {}
