/*
 * Carries a bare request from the client for the server to level up the sending player. The codec
 * writes no bytes and builds a new empty record on read. `handle` queues
 * `LevelingSystem.tryLevelUp` for that player on the game thread.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.leveling.LevelingSystem;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet CLIENTE → SERVIDOR sem payload.
 * O servidor chama LevelingSystem.tryLevelUp() para o jogador que enviou.
 */
public record RequestLevelUpPacket() implements CustomPacketPayload {

    /**
     * The channel id `request_level_up` in the mod namespace must be the same on client and
     * server, or the payload is not matched to this codec and handler.
     */
    public static final Type<RequestLevelUpPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "request_level_up"));

    public static final StreamCodec<FriendlyByteBuf, RequestLevelUpPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> {},         // sem payload
            buf -> new RequestLevelUpPacket()
    );

    @Override
    public Type<RequestLevelUpPacket> type() {
        return TYPE;
    }

    /** Chamado no lado SERVIDOR quando o pacote chega */
    public static void handle(RequestLevelUpPacket packet, IPayloadContext context) {
        // `enqueueWork` runs the lambda on the main game thread, so `tryLevelUp` changes player
        // state there. `context.player()` is read inside the task, when it runs.
        context.enqueueWork(() -> {
            Player player = context.player();
            LevelingSystem.tryLevelUp(player);
        });
    }
}
