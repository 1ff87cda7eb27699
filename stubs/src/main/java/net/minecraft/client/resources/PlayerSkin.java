// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model {
        SLIM,
        WIDE
    }

    private PlayerSkin() {
    }
}
