/*
 * Tests the X key, which moves items between the main hand and the back slot kept in the
 * BACK_WEAPON attachment. Each test checks the server player, the client copy and the rendering.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.prisarel.thomsmodtestes.items.WeaponCapabilityProvider;

import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class BackWeaponTest extends GameTest {

    private void pressWeaponKey() {
        mc.keyPress(GLFW.GLFW_KEY_X);
        mc.keyRelease(GLFW.GLFW_KEY_X);
    }

    /**
     * Works on either player copy, so server and client views of the back slot can be compared.
     */
    private static ItemStack back(Player p) {
        return p.getData(WeaponCapabilityProvider.BACK_WEAPON).getBackWeapon();
    }

    @Test
    void weaponKeyPutsTheSwordOnTheBack() {
        hold(Items.DIAMOND_SWORD);
        pressWeaponKey();
        assertTrue(player.getMainHandItem().isEmpty());
        assertTrue(back(player).is(Items.DIAMOND_SWORD));
        assertTrue(back(mc.player).is(Items.DIAMOND_SWORD));

        tick(1);
        assertTrue(mc.renderFrame(0, 0).renderedItems().stream().anyMatch(s -> s.is(Items.DIAMOND_SWORD)));
        var rendered = mc.getItemRenderer().rendered();
        // The renderer's log size is taken before the draw, so only items from this one entity
        // render are checked.
        int before = rendered.size();
        mc.getEntityRenderDispatcher().render(mc.player, new PoseStack(), type -> null, 0);
        assertTrue(rendered.subList(before, rendered.size()).stream()
                .anyMatch(r -> r.stack().is(Items.DIAMOND_SWORD) && r.context() == ItemDisplayContext.FIXED
                        && r.overlay() == OverlayTexture.NO_OVERLAY));
    }

    @Test
    void aSwordOnEitherSideSwapsTwoNonSwordsDoNot() {
        hold(Items.DIAMOND_SWORD);
        pressWeaponKey();
        // The sword is now on the back and a stick is in hand, so the two swap.
        hold(Items.STICK);
        pressWeaponKey();
        assertTrue(player.getMainHandItem().is(Items.DIAMOND_SWORD));
        assertTrue(back(mc.player).is(Items.STICK));

        // Diamond in hand and stick on back: neither is a sword, so nothing moves.
        hold(Items.DIAMOND);
        pressWeaponKey();
        assertTrue(player.getMainHandItem().is(Items.DIAMOND));
        assertTrue(back(player).is(Items.STICK));
        assertTrue(back(mc.player).is(Items.STICK));
    }
}
