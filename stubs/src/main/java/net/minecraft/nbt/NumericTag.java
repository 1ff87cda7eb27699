// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.nbt;

/** Common view of the number tags, so a getter can read any of them. */
public interface NumericTag extends Tag {
    long getAsLong();

    double getAsDouble();

    default int getAsInt() { return (int) getAsLong(); }

    default byte getAsByte() { return (byte) getAsLong(); }

    default float getAsFloat() { return (float) getAsDouble(); }
}
