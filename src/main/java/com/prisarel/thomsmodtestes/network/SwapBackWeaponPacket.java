package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.items.WeaponCapability;
import com.prisarel.thomsmodtestes.items.WeaponCapabilityProvider;
import com.prisarel.thomsmodtestes.items.WeaponSlotSystem;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SwapBackWeaponPacket() implements CustomPacketPayload {

    public static final Type<SwapBackWeaponPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("thomsmodtestes", "swap_back_weapon"));

    public static final StreamCodec<FriendlyByteBuf, SwapBackWeaponPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {},
            buf -> new SwapBackWeaponPacket()
    );

    @Override
    public Type<SwapBackWeaponPacket> type() {
        return TYPE;
    }

    public static void handle(SwapBackWeaponPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            WeaponCapability cap = player.getData(
                    WeaponCapabilityProvider.BACK_WEAPON);

            // Both stacks are copied first, so each side of the swap holds its own instance and
            // setting one cannot alter the other.
            ItemStack mainHand = player.getMainHandItem().copy();
            ItemStack backWeapon = cap.getBackWeapon().copy();

            // The swap runs only when at least one of the two stacks is a sword. If neither is,
            // nothing changes and nothing is sent.
            if (!WeaponSlotSystem.isSword(mainHand) && !WeaponSlotSystem.isSword(backWeapon)) {
                return;
            }

            // The hand is set before the back slot, but both come from the copies taken above, so
            // the order does not affect the result.
            player.setItemInHand(InteractionHand.MAIN_HAND, backWeapon);
            cap.setBackWeapon(mainHand);

            // Only the new back item is sent. The main-hand change reaches the client through the
            // normal inventory sync.
            PacketDistributor.sendToPlayer((ServerPlayer) player,
                    new SyncBackWeaponPacket(mainHand));
        });
    }
}
