// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/**
 * Entity renderers by type, the two player renderers by skin model, and the block entity
 * renderers. Name tags that renderers decide to show are recorded in nameTags().
 */
public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    public final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> playerRenderers =
            new EnumMap<>(PlayerSkin.Model.class);
    final List<Component> nameTags = new ArrayList<>();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityRenderer<Entity> defaultRenderer =
            new EntityRenderer<Entity>(new EntityRendererProvider.Context(this, null)) {
                @Override
                public ResourceLocation getTextureLocation(Entity entity) {
                    return ResourceLocation.withDefaultNamespace("missingno");
                }
            };

    /** Client players get the wide player renderer, types without a renderer a plain default one. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityRenderer<?> renderer = entity instanceof AbstractClientPlayer
                ? playerRenderers.get(PlayerSkin.Model.WIDE)
                : renderers.get(entity.getType());
        return (EntityRenderer<? super T>) (renderer != null ? renderer : defaultRenderer);
    }

    public <T extends Entity> void render(T entity, PoseStack poseStack, MultiBufferSource bufferSource,
                                          int packedLight) {
        getRenderer(entity).render(entity, entity.getYRot(), 1.0F, poseStack, bufferSource, packedLight);
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public List<Component> nameTags() {
        return Collections.unmodifiableList(nameTags);
    }
}
