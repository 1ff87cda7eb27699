// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package com.mojang.serialization;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

/** Converts values to and from tags; decode throws IllegalArgumentException on a tag of the wrong kind. */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override public Tag encode(Integer value) { return IntTag.valueOf(value); }

        @Override
        public Integer decode(Tag tag) {
            if (tag instanceof NumericTag n) return n.getAsInt();
            throw new IllegalArgumentException("Not a number tag: " + tag);
        }
    };

    Tag encode(A value);

    A decode(Tag tag);
}
