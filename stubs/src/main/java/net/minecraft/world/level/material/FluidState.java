// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;

/** The fluid in a block: nothing, water or lava. */
public record FluidState(TagKey<Fluid> tag) {
    public static final FluidState EMPTY = new FluidState(null);
    public static final FluidState WATER = new FluidState(FluidTags.WATER);
    public static final FluidState LAVA = new FluidState(FluidTags.LAVA);

    public boolean is(TagKey<Fluid> tag) { return this.tag == tag; }

    public boolean isEmpty() { return tag == null; }
}
