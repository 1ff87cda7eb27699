package com.prisarel.thomsmodtestes.items;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class WeaponCapabilityProvider {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "thomsmodtestes");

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
