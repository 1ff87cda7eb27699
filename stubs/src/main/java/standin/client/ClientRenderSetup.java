// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package standin.client;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client's renderer setup, run once after the mod is built: posts RegisterRenderers, builds the
 * renderers into the entity render dispatcher, posts AddLayers, then RegisterParticleProviders.
 */
public final class ClientRenderSetup {
    private static final Logger LOGGER = LoggerFactory.getLogger(ClientRenderSetup.class);

    private ClientRenderSetup() {
    }

    /** Returns (and logs) a one-line summary with the counts. */
    public static String fire(IEventBus modBus, Minecraft mc) {
        Map<EntityType<?>, EntityRendererProvider<?>> entityProviders = new LinkedHashMap<>();
        Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> blockEntityProviders = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(entityProviders, blockEntityProviders));

        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(dispatcher, mc.getItemRenderer());
        // Only renderers registered through the posted event are built here, unlike Minecraft,
        // which also builds a renderer for each vanilla entity type.
        entityProviders.forEach((type, provider) -> dispatcher.renderers.put(type, provider.create(context)));
        dispatcher.playerRenderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        dispatcher.playerRenderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));

        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(mc.getItemRenderer());
        var blockRenderers = dispatcher.getBlockEntityRenderDispatcher().renderers;
        blockEntityProviders.forEach((type, provider) -> blockRenderers.put(type, provider.create(blockContext)));

        modBus.post(new EntityRenderersEvent.AddLayers(dispatcher.playerRenderers));
        modBus.post(new RegisterParticleProvidersEvent(mc.particleEngine));

        String summary = "client render setup: " + dispatcher.renderers.size() + " entity renderers, "
                + blockRenderers.size() + " block entity renderers, " + dispatcher.playerRenderers.size()
                + " player skins, " + mc.particleEngine.providerCount() + " particle providers";
        LOGGER.info(summary);
        return summary;
    }
}
