/*
 * Draws the flying vehicle each frame with the vanilla minecart model and texture. The constructor
 * bakes the minecart model layer once. Each render turns, flips and draws that model between its
 * own pose push and pop, and then hands over to the base renderer.
 */
package com.prisarel.thomsmodtestes.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.MinecartModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the flying vehicle with the vanilla minecart model.
 */
public class FlyingVehicleRenderer extends EntityRenderer<FlyingVehicleEntity> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/entity/minecart.png");

    private final MinecartModel<FlyingVehicleEntity> model;

    public FlyingVehicleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new MinecartModel<>(context.bakeLayer(ModelLayers.MINECART));
    }

    @Override
    public void render(FlyingVehicleEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        // Turns the model with the vehicle's yaw; models are built upside down, so it is flipped.
        poseStack.translate(0.0, 0.375, 0.0);
        // A yaw of 0 gives a 180 degree turn, so the model's front lines up with the vehicle's
        // facing.
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - entityYaw));
        // Negating two axes together is a 180 degree turn about Z rather than a mirror, so the
        // upside-down model stands upright without turning its faces inside out.
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        model.renderToBuffer(poseStack, buffer.getBuffer(model.renderType(getTextureLocation(entity))),
                packedLight, OverlayTexture.NO_OVERLAY);
        // Popping before super.render gives the base renderer the pose as it was before this
        // method changed it.
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(FlyingVehicleEntity entity) {
        return TEXTURE;
    }
}
