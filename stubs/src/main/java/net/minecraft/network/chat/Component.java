// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.network.chat;

import java.util.List;

/** A piece of text with a style and child components (siblings) that follow it. */
public interface Component {
    static MutableComponent literal(String text) { return MutableComponent.ofLiteral(text); }

    static MutableComponent translatable(String key) { return MutableComponent.ofTranslatable(key, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return MutableComponent.ofTranslatable(key, args); }

    static MutableComponent empty() { return literal(""); }

    /** Own text followed by the siblings' text; literals keep § codes as given. */
    String getString();

    MutableComponent copy();

    Style getStyle();

    List<Component> getSiblings();
}
