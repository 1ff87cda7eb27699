/*
 * Carries an empty client request, under the id `swap_back_weapon`, that runs
 * `WeaponSlotSystem.swapWeapon` for the sender on the game thread. Its codec and handler match
 * `SwapWeaponPacket`, so both ids lead to the same swap.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.items.WeaponSlotSystem;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SwapBackWeaponPacket() implements CustomPacketPayload {

    public static final Type<SwapBackWeaponPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "swap_back_weapon"));

    public static final StreamCodec<FriendlyByteBuf, SwapBackWeaponPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {},
            buf -> new SwapBackWeaponPacket()
    );

    @Override
    public Type<SwapBackWeaponPacket> type() {
        return TYPE;
    }

    public static void handle(SwapBackWeaponPacket packet, IPayloadContext context) {
        // The player is taken from the context inside the queued task, at the moment it runs on
        // the game thread.
        context.enqueueWork(() -> WeaponSlotSystem.swapWeapon(context.player()));
    }
}
