// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** One line of text ready for drawing, with the style it is drawn in. */
public interface FormattedCharSequence {
    String text();

    default Style style() { return Style.EMPTY; }

    static FormattedCharSequence forward(String text, Style style) { return new Forward(text, style); }

    record Forward(String text, Style style) implements FormattedCharSequence {
    }
}
