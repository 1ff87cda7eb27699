/*
 * Registers the back-weapon attachment, which gives each holder a WeaponCapability created on
 * first access and saved through its NBT methods.
 */
package com.prisarel.thomsmodtestes.items;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class WeaponCapabilityProvider {
    /**
     * Entries exist only once ATTACHMENT_TYPES is registered on the mod event bus, which this
     * class does not do itself.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, thomsmodtestes.MODID);

    /**
     * copyOnDeath keeps the back weapon across respawn.
     */
    public static final Supplier<AttachmentType<WeaponCapability>> BACK_WEAPON =
            ATTACHMENT_TYPES.register("back_weapon", () ->
                    AttachmentType.serializable(WeaponCapability::new)
                            .copyOnDeath()
                            .build()
            );
}
