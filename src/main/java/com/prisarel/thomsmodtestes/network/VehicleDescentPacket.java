/*
 * Carries one descent flag as a network payload: the codec writes and reads it as a single
 * boolean, and handle applies it to the flying vehicle that the context's player is riding.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.entity.FlyingVehicleEntity;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record VehicleDescentPacket(boolean descending) implements CustomPacketPayload {

    public static final Type<VehicleDescentPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "vehicle_descent"));

    /**
     * The codec's write and read must stay mirrored. One boolean out and one boolean in is the
     * whole wire format, so adding a field means changing both lambdas in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, VehicleDescentPacket> CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeBoolean(pkt.descending()),
            buf -> new VehicleDescentPacket(buf.readBoolean())
    );

    @Override
    public Type<VehicleDescentPacket> type() {
        return TYPE;
    }

    public static void handle(VehicleDescentPacket packet, IPayloadContext context) {
        // The change is queued onto the main game thread through enqueueWork, so the entity is
        // only touched there and not on the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            Entity vehicle = player.getVehicle();
            // A player riding nothing, or riding any other kind of entity, gets no effect, and the
            // packet is dropped without error.
            if (vehicle instanceof FlyingVehicleEntity flying) {
                flying.setDescending(packet.descending());
            }
        });
    }
}
