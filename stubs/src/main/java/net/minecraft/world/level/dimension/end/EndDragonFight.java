// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.world.level.dimension.end;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;

public class EndDragonFight {
    private final ServerBossEvent dragonEvent = new ServerBossEvent(Component.translatable("entity.minecraft.ender_dragon"));
}
