// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.multiplayer;

import standin.Host;

public class MultiPlayerGameMode {
    /** A click on a menu button, handled by the server's copy of that menu. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        Host.clickMenuButton(containerId, buttonId);
    }
}
