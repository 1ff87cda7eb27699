// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * The stand-in's connection between the one client and the server: payloads are encoded with their
 * registered codec, decoded again and handled on the other side, in-process.
 */
public final class Network {
    public record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler,
                               boolean toServer, String version) {}

    public static final Map<ResourceLocation, Registration> PAYLOADS = new LinkedHashMap<>();

    private Network() {}

    public static void register(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec,
                                IPayloadHandler<?> handler, boolean toServer, String version) {
        if (PAYLOADS.containsKey(type.id())) throw new IllegalStateException("Payload registered twice: " + type.id());
        PAYLOADS.put(type.id(), new Registration(codec, handler, toServer, version));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer player = Host.serverPlayer();
        if (player == null) throw new IllegalStateException("No server connection");
        deliver(payload, true, player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player != Host.serverPlayer()) return; // no client behind this player
        deliver(payload, false, Minecraft.getInstance().player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        Registration reg = PAYLOADS.get(payload.type().id());
        if (reg == null) throw new IllegalStateException("Unknown payload " + payload.type().id());
        if (reg.toServer() != toServer) {
            throw new IllegalStateException("Payload " + payload.type().id() + " cannot be sent " + (toServer ? "to the server" : "to a client"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ((StreamCodec) reg.codec()).encode(buf, payload);
        CustomPacketPayload decoded = (CustomPacketPayload) ((StreamCodec) reg.codec()).decode(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        IPayloadContext context = new IPayloadContext() {
            @Override public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // The task runs at once on the caller's thread, before the handler returns;
                // NeoForge queues it for the receiving side's main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        };
        ((IPayloadHandler) reg.handler()).handle(decoded, context);
    }

    /** A vanilla packet from the server to a player's client. */
    public static void toClient(ServerPlayer player, Packet<?> packet) {
        if (player != Host.serverPlayer()) return;
        Minecraft mc = Minecraft.getInstance();
        // Only block-entity data and entity motion change client state here; any other packet is
        // just recorded, whereas the game's client handles each kind of packet.
        if (packet instanceof ClientboundBlockEntityDataPacket data) {
            BlockEntity be = mc.level.getBlockEntity(data.getPos());
            if (be != null) be.onDataPacket(data);
        } else if (packet instanceof ClientboundSetEntityMotionPacket motion) {
            Entity entity = mc.level.getEntity(motion.getId());
            if (entity != null) entity.setDeltaMovement(motion.getMotion());
        }
        mc.receivedPackets.add(packet);
    }
}
