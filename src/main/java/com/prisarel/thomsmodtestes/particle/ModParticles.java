/*
 * Declares nine simple particle types, cyclone_1 through cyclone_9, in a deferred register under
 * the mod's namespace. The holders can only be resolved after register(IEventBus) has attached the
 * register to the mod event bus and registration has run. all() gathers the nine holders into one
 * array in numeric order for code that treats them as a set.
 */
package com.prisarel.thomsmodtestes.particle;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModParticles {

    /**
     * Every particle type added by the private register helper lands here. Nothing in this
     * register exists in the game until it is hooked onto the mod event bus.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, thomsmodtestes.MODID);

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_1 = register("cyclone_1");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_2 = register("cyclone_2");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_3 = register("cyclone_3");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_4 = register("cyclone_4");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_5 = register("cyclone_5");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_6 = register("cyclone_6");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_7 = register("cyclone_7");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_8 = register("cyclone_8");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CYCLONE_9 = register("cyclone_9");

    /**
     * A fresh array is built on each call, so a caller may reorder or overwrite it without
     * touching the fields. The raw DeferredHolder array is converted unchecked to the generic
     * element type.
     */
    public static DeferredHolder<ParticleType<?>, SimpleParticleType>[] all() {
        return new DeferredHolder[]{
            CYCLONE_1, CYCLONE_2, CYCLONE_3, CYCLONE_4, CYCLONE_5, CYCLONE_6, CYCLONE_7, CYCLONE_8, CYCLONE_9
        };
    }

    /**
     * Overloads the bus-taking register below. This one only adds a single named entry, and it
     * must run during static initialisation before the register is attached.
     */
    private static DeferredHolder<ParticleType<?>, SimpleParticleType> register(String name) {
        // The false flag leaves the client's usual particle limits in force for these types.
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(false));
    }

    /**
     * Call once with the mod event bus during mod setup, before registry events fire. Until then,
     * calling get on any CYCLONE holder fails.
     */
    public static void register(IEventBus modEventBus) {
        PARTICLE_TYPES.register(modEventBus);
    }
}
