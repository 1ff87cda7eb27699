/*
 * Registers a NeoForge attachment type named "player_level_data" that gives each holder its own
 * PlayerLevelData. The data is saved through its INBTSerializable methods and carried over on
 * death.
 */
package com.prisarel.thomsmodtestes.leveling;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class PlayerLevelProvider {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, thomsmodtestes.MODID);

    /**
     * copyOnDeath copies the data onto the respawned player, so progress survives dying.
     */
    public static final Supplier<AttachmentType<PlayerLevelData>> LEVEL_DATA =
            ATTACHMENT_TYPES.register("player_level_data", () ->
                    AttachmentType.serializable(PlayerLevelData::new)
                            .copyOnDeath()
                            .build()
            );
}
