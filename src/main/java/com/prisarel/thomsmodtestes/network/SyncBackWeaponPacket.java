/*
 * Sends from server to client the item stack shown as the player's back weapon. The client handler
 * stores it in the local player's `BACK_WEAPON` attachment through
 * `WeaponCapability.setBackWeapon`. The codec runs over `RegistryFriendlyByteBuf` because item
 * stack encoding needs registry access.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.items.WeaponCapability;
import com.prisarel.thomsmodtestes.items.WeaponCapabilityProvider;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncBackWeaponPacket(ItemStack stack) implements CustomPacketPayload {

    public static final Type<SyncBackWeaponPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "sync_back_weapon"));

    /**
     * `OPTIONAL_STREAM_CODEC` also encodes an empty stack, so "nothing on the back" can be synced.
     * The non-optional item codec rejects empty stacks.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncBackWeaponPacket> CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_STREAM_CODEC,
            SyncBackWeaponPacket::stack,
            SyncBackWeaponPacket::new
    );

    @Override
    public Type<SyncBackWeaponPacket> type() {
        return TYPE;
    }

    public static void handle(SyncBackWeaponPacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            LocalPlayer player = Minecraft.getInstance().player;
            // There is no local player before a world is joined. A packet arriving then is dropped
            // and no state is kept for later.
            if (player == null) return;
            WeaponCapability cap = player.getData(
                    WeaponCapabilityProvider.BACK_WEAPON);
            // The payload has no entity id, so the stack is always written to the client's own
            // player.
            cap.setBackWeapon(packet.stack());
        });
    }
}
