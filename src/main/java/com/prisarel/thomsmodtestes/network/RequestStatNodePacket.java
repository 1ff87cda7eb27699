/*
 * Carries a client request to spend a stat point on one node of a tree, named by two strings. The
 * codec writes the tree name and then the node id as UTF strings. `handle` forwards them
 * unchanged, together with the sending player, to `LevelingSystem.allocateStatNode` on the game
 * thread.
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
 * Packet CLIENTE → SERVIDOR para alocar um ponto em um nó stat da árvore.
 */
public record RequestStatNodePacket(String treeName, String nodeId) implements CustomPacketPayload {

    public static final Type<RequestStatNodePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "request_stat_node"));

    /**
     * `writeUtf` and `readUtf` with no explicit limit use the buffer's default maximum length of
     * 32767 characters. The arguments are read left to right, so the first string becomes
     * `treeName`.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestStatNodePacket> CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeUtf(packet.treeName());
                buf.writeUtf(packet.nodeId());
            },
            buf -> new RequestStatNodePacket(buf.readUtf(), buf.readUtf())
    );

    @Override
    public Type<RequestStatNodePacket> type() {
        return TYPE;
    }

    public static void handle(RequestStatNodePacket packet, IPayloadContext context) {
        // This handler does not look up or check the tree name or node id. It only passes the
        // received strings and the player on.
        context.enqueueWork(() -> {
            Player player = context.player();
            LevelingSystem.allocateStatNode(player, packet.treeName(), packet.nodeId());
        });
    }
}
