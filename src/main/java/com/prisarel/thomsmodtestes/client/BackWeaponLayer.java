/*
 * Draws the item stored in the player's back-weapon attachment onto the player model, as a render
 * layer added to each player renderer. Nothing is drawn unless the stored stack is non-empty and
 * WeaponSlotSystem treats it as a sword.
 */
package com.prisarel.thomsmodtestes.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.prisarel.thomsmodtestes.items.WeaponCapability;
import com.prisarel.thomsmodtestes.items.WeaponCapabilityProvider;
import com.prisarel.thomsmodtestes.items.WeaponSlotSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BackWeaponLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public BackWeaponLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
    }

    @Override
    public void render(
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            AbstractClientPlayer player,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        // The attachment is read again on every render call, so a swapped weapon shows up on the
        // next frame.
        WeaponCapability cap = player.getData(WeaponCapabilityProvider.BACK_WEAPON);
        ItemStack backWeapon = cap.getBackWeapon();

        // An empty slot ends the call before any pose change, so no push/pop pair is left open.
        if (backWeapon.isEmpty()) return;

        if (!WeaponSlotSystem.isSword(backWeapon)) return;

        // The push and the matching pop keep the offset and tilt from leaking into later layers
        // that share this pose stack.
        poseStack.pushPose();

        // Shifts the item away from the model origin, then rolls it -45 degrees about Z so it sits
        // diagonally.
        poseStack.translate(-0.1, 0.1, 0.2);
        poseStack.mulPose(Axis.ZP.rotationDegrees(-45f));

        poseStack.scale(1.0f, 1.0f, 1.0f);   // Normal size

        // No overlay tint. Light comes from packedLight so the item matches the player's lighting.
        Minecraft.getInstance().getItemRenderer().renderStatic(
                backWeapon,
                ItemDisplayContext.FIXED,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                poseStack,
                bufferSource,
                player.level(),
                0
        );

        // Must pair with the pushPose above, or every later layer would inherit this transform.
        poseStack.popPose();
    }
}
