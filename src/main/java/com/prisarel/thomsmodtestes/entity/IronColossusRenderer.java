/*
 * Draws the colossus with the vanilla iron golem model and texture, scaled by 2.2 on every axis.
 * The 1.5 passed to the mob renderer is the shadow radius.
 */
package com.prisarel.thomsmodtestes.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the colossus as a scaled-up vanilla iron golem.
 */
public class IronColossusRenderer extends MobRenderer<IronColossusEntity, IronGolemModel<IronColossusEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/iron_golem/iron_golem.png");

    public IronColossusRenderer(EntityRendererProvider.Context context) {
        super(context, new IronGolemModel<>(context.bakeLayer(ModelLayers.IRON_GOLEM)), 1.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(IronColossusEntity entity) {
        return TEXTURE;
    }

    /**
     * MobRenderer applies this scale before drawing the model, so the golem's 2.7 blocks become
     * 2.7 × 2.2 ≈ 5.9.
     */
    @Override
    protected void scale(IronColossusEntity entity, PoseStack poseStack, float partialTick) {
        // 6.0 blocks tall against the golem's 2.7
        poseStack.scale(2.2F, 2.2F, 2.2F);
    }
}
