// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;

/** A boss bar and its name. */
public class ServerBossEvent {
    private Component name;

    public ServerBossEvent(Component name) {
        this.name = name;
    }

    public Component getName() { return name; }

    public void setName(Component name) { this.name = name; }
}
