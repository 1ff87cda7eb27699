/*
 * Carries the client's choice of skill tree for one tier as two ints. The server turns the ordinal
 * back into a `SkillTree` constant before passing it to `LevelingSystem.chooseSkillTree`. The enum
 * order must be the same on both sides, since only the ordinal is sent.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.leveling.LevelingSystem;
import com.prisarel.thomsmodtestes.leveling.SkillTree;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RequestSkillTreeChoicePacket(int tier, int skillTreeOrdinal) implements CustomPacketPayload {

    public static final Type<RequestSkillTreeChoicePacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "request_skill_tree_choice"));

    /**
     * The writer sends `tier` and then `skillTreeOrdinal`. Java evaluates constructor arguments
     * left to right, so the first `readInt` in the reader fills `tier` and the second fills the
     * ordinal.
     */
    public static final StreamCodec<FriendlyByteBuf, RequestSkillTreeChoicePacket> CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeInt(packet.tier());
                buf.writeInt(packet.skillTreeOrdinal());
            },
            buf -> new RequestSkillTreeChoicePacket(buf.readInt(), buf.readInt())
    );

    @Override
    public Type<RequestSkillTreeChoicePacket> type() {
        return TYPE;
    }

    public static void handle(RequestSkillTreeChoicePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            SkillTree[] trees = SkillTree.values();
            // An ordinal below zero or equal to `trees.length` ends the task without any call,
            // rather than throwing an array index error. Only the ordinal is range-checked here.
            if (packet.skillTreeOrdinal() < 0 || packet.skillTreeOrdinal() >= trees.length) return;
            LevelingSystem.chooseSkillTree(player, packet.tier(), trees[packet.skillTreeOrdinal()]);
        });
    }
}
