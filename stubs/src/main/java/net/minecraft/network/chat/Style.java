// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.network.chat;

import java.util.Objects;

/** Immutable text style: an optional RGB colour and an optional bold flag (null = not set). */
public final class Style {
    public static final Style EMPTY = new Style(null, null);

    private final Integer color;
    private final Boolean bold;

    private Style(Integer color, Boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    /** Colour as 0xRRGGBB; any alpha bits are dropped. */
    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, bold); }

    public Style withBold(Boolean bold) { return new Style(color, bold); }

    /** The 0xRRGGBB colour, or null when none is set. */
    public Integer getColor() { return color; }

    public boolean isEmpty() { return color == null && bold == null; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold);
    }

    @Override public int hashCode() { return Objects.hash(color, bold); }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "null" : String.format("#%06X", color)) + ", bold=" + bold + "}";
    }
}
