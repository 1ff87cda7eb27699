/*
 * Swaps the player's main-hand stack with the back-weapon attachment's stack when either one is a
 * sword, then sends that player's client the new back stack.
 */
package com.prisarel.thomsmodtestes.items;

import com.prisarel.thomsmodtestes.network.SyncBackWeaponPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side swap between the main hand and the back slot.
 */
public class WeaponSlotSystem {

    public static boolean isSword(ItemStack stack) {
        return stack.getItem() instanceof SwordItem;
    }

    public static void swapWeapon(Player player) {
        WeaponCapability cap = player.getData(
                WeaponCapabilityProvider.BACK_WEAPON);

        // Both stacks are copied before either slot is written, so each side gets the other's
        // original stack.
        ItemStack mainHand = player.getMainHandItem().copy();
        ItemStack backWeapon = cap.getBackWeapon().copy();

        // An empty hand with an empty back, for example, changes nothing and sends no packet.
        if (!WeaponSlotSystem.isSword(mainHand) && !WeaponSlotSystem.isSword(backWeapon)) {
            return;
        }

        player.setItemInHand(InteractionHand.MAIN_HAND, backWeapon);
        cap.setBackWeapon(mainHand);

        PacketDistributor.sendToPlayer((ServerPlayer) player,
                new SyncBackWeaponPacket(mainHand));
    }
}
