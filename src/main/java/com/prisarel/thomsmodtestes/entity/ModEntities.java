/*
 * Declares the mod's entity types in a deferred register keyed by the mod id. register must be
 * given the mod event bus so the types are created during registration, and the suppliers only
 * resolve after that.
 */
package com.prisarel.thomsmodtestes.entity;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, thomsmodtestes.MODID);

    public static final Supplier<EntityType<FlyingVehicleEntity>> FLYING_VEHICLE =
        ENTITY_TYPES.register("flying_vehicle", () ->
            EntityType.Builder.<FlyingVehicleEntity>of(FlyingVehicleEntity::new, MobCategory.MISC)
                .sized(3.0f, 2.0f)
                .build("flying_vehicle")
        );

    public static final Supplier<EntityType<IronColossusEntity>> IRON_COLOSSUS =
        ENTITY_TYPES.register("iron_colossus", () ->
            EntityType.Builder.<IronColossusEntity>of(IronColossusEntity::new, MobCategory.MISC)
                .sized(3.0F, 6.0F)
                .build("iron_colossus")
        );

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
