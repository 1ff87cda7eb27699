// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.Host;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<BlockState> flatLayers) {
        super(dimension, false, flatLayers);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public Iterable<Entity> getAllEntities() { return entityList(); }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entityList()) if (entity instanceof ServerPlayer p) players.add(p);
        return players;
    }

    /** The stand-in draws no particles. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                        double xOffset, double yOffset, double zOffset, double speed) {
        // Counts every player in the level, where the game counts only those close enough to
        // receive the particles.
        return players().size();
    }

    public void removePlayerImmediately(ServerPlayer player) { onEntityRemoved(player); }

    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }

    @Override
    protected void onBlockChanged(BlockPos pos, BlockState state) { Host.onServerBlockChanged(this, pos, state); }

    @Override
    protected void onEntityAdded(Entity entity) { Host.onServerEntityAdded(this, entity); }

    @Override
    public void onEntityRemoved(Entity entity) {
        super.onEntityRemoved(entity);
        Host.onServerEntityRemoved(this, entity);
    }
}
