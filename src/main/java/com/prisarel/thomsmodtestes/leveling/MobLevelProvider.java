package com.prisarel.thomsmodtestes.leveling;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class MobLevelProvider {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, thomsmodtestes.MODID);

    /**
     * A mob's level; 1 for a mob that never got one. Saved with the mob, and synced to clients for
     * its name tag.
     */
    public static final Supplier<AttachmentType<Integer>> MOB_LEVEL_DATA = ATTACHMENT_TYPES.register("mob_level", () -> AttachmentType.builder(() -> 1).serialize(Codec.INT).sync(ByteBufCodecs.VAR_INT).build());
}
