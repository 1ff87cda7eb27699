/*
 * Sends from server to client a full snapshot of a player's `PlayerLevelData`. `fromData` flattens
 * the data into arrays indexed by `LevelAttribute` ordinal, enum ordinals for class and trees with
 * -1 for none, and parallel node id and rank arrays. The codec writes all of this in a fixed
 * order. `handle` then overwrites the client player's `LEVEL_DATA` with it. Only ordinals travel,
 * so `LevelAttribute`, `PlayerClass` and `SkillTree` must list their constants in the same order
 * on both sides.
 */
package com.prisarel.thomsmodtestes.network;

import com.prisarel.thomsmodtestes.leveling.LevelAttribute;
import com.prisarel.thomsmodtestes.leveling.PlayerClass;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.leveling.SkillTree;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Packet SERVIDOR → CLIENTE.
 * Sincroniza o estado atual do PlayerLevelData com o cliente.
 */
public record SyncPlayerLevelPacket(
        int level,
        int[] rankIndex,
        double[] rankXp,
        double[] lockedBonus,
        double currentMana,
        int playerClassOrdinal,      // -1 = sem classe
        int[] chosenTreeOrdinals,     // -1 = sem árvore naquele tier
        double levelXp,
        int statPoints,
        // Dados de nós stat: array paralelo de (nodeId, rank)
        String[] statNodeIds,
        int[] statNodeRanks
) implements CustomPacketPayload {

    public static final Type<SyncPlayerLevelPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "sync_player_level"));

    /**
     * Wire order is: level, three attribute arrays, mana, class ordinal, tree count and ordinals,
     * level xp, stat points, node count and pairs. The reader below follows exactly this order, so
     * any change must be made on both sides.
     */
    public static final StreamCodec<FriendlyByteBuf, SyncPlayerLevelPacket> CODEC = StreamCodec.of(
            (buf, packet) -> {
                buf.writeInt(packet.level());
                // The three attribute arrays have no length prefix. The reader sizes them from
                // `LevelAttribute.values().length`, so each array must have exactly that length.
                // For example, with 4 attributes they take 4 ints and 8 doubles, which is 16 + 64
                // = 80 bytes after the level.
                for (int v : packet.rankIndex())         buf.writeInt(v);
                for (double v : packet.rankXp())         buf.writeDouble(v);
                for (double v : packet.lockedBonus())    buf.writeDouble(v);
                buf.writeDouble(packet.currentMana());
                buf.writeInt(packet.playerClassOrdinal());
                // The tree array carries its own length because its size comes from
                // `getChosenTreeCount`, not from an enum.
                buf.writeInt(packet.chosenTreeOrdinals().length);
                for (int v : packet.chosenTreeOrdinals()) buf.writeInt(v);
                buf.writeDouble(packet.levelXp());
                buf.writeInt(packet.statPoints());
                // Nodes de árvore
                buf.writeInt(packet.statNodeIds().length);
                // `statNodeRanks` is indexed with the same `i`, so it must be at least as long as
                // `statNodeIds`.
                for (int i = 0; i < packet.statNodeIds().length; i++) {
                    buf.writeUtf(packet.statNodeIds()[i]);
                    buf.writeInt(packet.statNodeRanks()[i]);
                }
            },
            buf -> {
                // This count must equal the length the sender used for the three unprefixed
                // arrays.
                int count = LevelAttribute.values().length;
                int level = buf.readInt();
                int[]    ri = new int[count];
                for (int i = 0; i < count; i++) ri[i] = buf.readInt();
                double[] rx = new double[count];
                for (int i = 0; i < count; i++) rx[i] = buf.readDouble();
                double[] lb = new double[count];
                for (int i = 0; i < count; i++) lb[i] = buf.readDouble();
                double mana = buf.readDouble();
                int clsOrd = buf.readInt();
                // The tree and node arrays are sized from counts read off the stream, not from
                // local enums.
                int treeCount = buf.readInt();
                int[] trees = new int[treeCount];
                for (int i = 0; i < treeCount; i++) trees[i] = buf.readInt();
                double lvlXp = buf.readDouble();
                int stPts = buf.readInt();
                // Nodes de árvore
                int nodeCount = buf.readInt();
                String[] nodeIds = new String[nodeCount];
                int[] nodeRanks = new int[nodeCount];
                for (int i = 0; i < nodeCount; i++) {
                    nodeIds[i] = buf.readUtf();
                    nodeRanks[i] = buf.readInt();
                }
                return new SyncPlayerLevelPacket(level, ri, rx, lb, mana, clsOrd, trees, lvlXp, stPts, nodeIds, nodeRanks);
            }
    );

    /** Cria o packet a partir de um PlayerLevelData */
    public static SyncPlayerLevelPacket fromData(PlayerLevelData data) {
        // Each attribute's values go to its ordinal slot, the same index the decoder and `handle`
        // use.
        int count = LevelAttribute.values().length;
        int[]    ri = new int[count];
        double[] rx = new double[count];
        double[] lb = new double[count];
        for (LevelAttribute attr : LevelAttribute.values()) {
            int i = attr.ordinal();
            ri[i] = data.getRankIndex(attr);
            rx[i] = data.getRankXp(attr);
            lb[i] = data.getLockedBonus(attr);
        }
        // -1 stands for "no class"; `handle` turns -1, or any ordinal out of range, back into
        // null.
        int clsOrd = data.hasClass() ? data.getPlayerClass().ordinal() : -1;
        int treeCount = data.getChosenTreeCount();
        int[] trees = new int[treeCount];
        for (int i = 0; i < treeCount; i++) {
            // Each tier slot holds the ordinal of its chosen tree, or -1 if that tier has none.
            trees[i] = data.hasChosenTree(i) ? data.getChosenTree(i).ordinal() : -1;
        }
        // Serializa stat nodes
        Map<String, Integer> allNodeRanks = data.getAllStatNodeRanks();
        // Both arrays come from one pass over the map's keys, so `nodeIds[i]` and `nodeRanks[i]`
        // always describe the same node. Their order follows the map's iteration order.
        String[] nodeIds = allNodeRanks.keySet().toArray(new String[0]);
        int[] nodeRanks = new int[nodeIds.length];
        for (int i = 0; i < nodeIds.length; i++) {
            nodeRanks[i] = allNodeRanks.get(nodeIds[i]);
        }
        return new SyncPlayerLevelPacket(data.getLevel(), ri, rx, lb, data.getCurrentMana(), clsOrd, trees, data.getLevelXp(), data.getStatPoints(), nodeIds, nodeRanks);
    }

    @Override
    public Type<SyncPlayerLevelPacket> type() {
        return TYPE;
    }

    public static void handle(SyncPlayerLevelPacket packet, IPayloadContext context) {
        // Fields are applied in turn onto the existing client data. Stat points are applied as a
        // difference. For example, local 3 and packet 5 give `addStatPoints(2)`, leaving 5.
        context.enqueueWork(() -> {
            LocalPlayer player = Minecraft.getInstance().player;
            // With no local player the snapshot is dropped; the next sync replaces the whole state
            // anyway.
            if (player == null) return;

            PlayerLevelData data = player.getData(
                    PlayerLevelProvider.LEVEL_DATA);

            // Aplica nível e atributos
            data.setLevel(packet.level());
            // The decoder made these arrays exactly one slot per attribute, so indexing by ordinal
            // stays in range.
            for (LevelAttribute attr : LevelAttribute.values()) {
                int i = attr.ordinal();
                data.setRankIndex(attr, packet.rankIndex()[i]);
                data.setRankXp(attr, packet.rankXp()[i]);
                data.setLockedBonus(attr, packet.lockedBonus()[i]);
            }
            data.setCurrentMana(packet.currentMana());
            data.setLevelXp(packet.levelXp());

            // Aplica classe (reconstrói pelo ordinal)
            PlayerClass[] classes = PlayerClass.values();
            // Both -1 and an ordinal past the end clear the class by setting null.
            if (packet.playerClassOrdinal() >= 0 && packet.playerClassOrdinal() < classes.length) {
                data.setPlayerClass(classes[packet.playerClassOrdinal()]);
            } else {
                data.setPlayerClass(null);
            }

            // Aplica árvores escolhidas
            SkillTree[] trees = SkillTree.values();
            // Only tier indexes present in the packet are written; tiers beyond its length keep
            // their local values. Ordinals are stored as the tree's name through
            // `setChosenTreeRaw`, and null clears a tier.
            for (int i = 0; i < packet.chosenTreeOrdinals().length; i++) {
                int ord = packet.chosenTreeOrdinals()[i];
                if (ord >= 0 && ord < trees.length) {
                    data.setChosenTreeRaw(i, trees[ord].name());
                } else {
                    data.setChosenTreeRaw(i, null);
                }
            }

            // Aplica pontos de atributo
            data.addStatPoints(packet.statPoints() - data.getStatPoints());

            // Aplica nós de árvore
            data.clearStatNodeRanks();
            // The ranks were cleared just before, so a node missing from the snapshot loses its
            // local rank rather than keeping a stale one.
            for (int i = 0; i < packet.statNodeIds().length; i++) {
                data.setStatNodeRank(packet.statNodeIds()[i], packet.statNodeRanks()[i]);
            }
        });
    }
}
