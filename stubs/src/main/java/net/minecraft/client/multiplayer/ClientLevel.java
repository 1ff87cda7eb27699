// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The client's copy of the dimension its player is in. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, List<BlockState> flatLayers) {
        super(dimension, true, flatLayers);
    }
}
