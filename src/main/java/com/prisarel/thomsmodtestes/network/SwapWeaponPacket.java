/*
 * Carries an empty client request, under the id `swap_weapon`, asking the server to run
 * `WeaponSlotSystem.swapWeapon` for the sending player. `handle` queues the call on the game
 * thread. `SwapBackWeaponPacket` reaches the same method with an identical body, so the two differ
 * only in channel id.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.items.WeaponSlotSystem;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet CLIENTE → SERVIDOR sem payload.
 * O servidor chama WeaponSlotSystem.swapWeapon() para o jogador que enviou.
 */
public record SwapWeaponPacket() implements CustomPacketPayload {

    public static final Type<SwapWeaponPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "swap_weapon"));

    /**
     * The encoder writes nothing, so the decoder must read nothing. Each arrival yields a new
     * record with no components, and all such records compare equal.
     */
    public static final StreamCodec<FriendlyByteBuf, SwapWeaponPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {},          // sem payload
            buf -> new SwapWeaponPacket()
    );

    @Override
    public Type<SwapWeaponPacket> type() {
        return TYPE;
    }

    /** Chamado no lado SERVIDOR quando o pacote chega */
    public static void handle(SwapWeaponPacket packet, IPayloadContext context) {
        // `context.player()` is the connection's player, read when the queued task runs rather
        // than when the packet arrives.
        context.enqueueWork(() -> {
            Player player = context.player();
            WeaponSlotSystem.swapWeapon(player);
        });
    }
}
