/*
 * Client renderer that draws the printer's displayed item each frame. It reads the stack the block
 * entity received in its update packet and draws nothing when that stack is empty.
 */
package com.prisarel.thomsmodtestes.portal;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the printer's displayed item floating above the block.
 */
public class PortalPrinterRenderer implements BlockEntityRenderer<PortalPrinterBlockEntity> {

    /**
     * Nothing is taken from the context; the item renderer is fetched from the client instance on
     * each draw.
     */
    public PortalPrinterRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(PortalPrinterBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = be.getDisplayedItem();
        if (stack.isEmpty()) return;

        poseStack.pushPose();
        // Centre of the block, a quarter block above its top
        poseStack.translate(0.5, 1.25, 0.5);
        // GROUND is the display context for dropped items, so the item is drawn at that size; the
        // final 0 is a fixed seed, so the model does not vary between frames.
        Minecraft.getInstance().getItemRenderer().renderStatic(
                stack,
                ItemDisplayContext.GROUND,
                packedLight,
                packedOverlay,
                poseStack,
                bufferSource,
                be.getLevel(),
                0
        );
        // The pop matches the push, so the translation does not carry over to later renders.
        poseStack.popPose();
    }
}
