/*
 * Tests the two rideable entities by placing each from its item, mounting it and driving it with
 * simulated keys. placeAndMount expects the placed entity to be the level's second entity, checks
 * its spot and turns both copies of the player to yaw 90; tickHolding holds a key for one tick,
 * releases it, drains queued clicks and returns the client vehicle's motion. The flying vehicle
 * test covers forward, sprint, up and down speeds, a vehicle ridden by someone else, and slow
 * falling on dismount; the colossus test covers health, its single seat, walking speed and
 * rotation.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisarel.thomsmodtestes.entity.FlyingVehicleEntity;
import com.prisarel.thomsmodtestes.entity.IronColossusEntity;
import com.prisarel.thomsmodtestes.entity.ModEntities;
import com.prisarel.thomsmodtestes.items.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredItem;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

class VehicleTest extends GameTest {

    private Entity placeAndMount(DeferredItem<Item> item) {
        hold(item);
        useOn(new BlockPos(0, 70, 5));
        assertTrue(player.getMainHandItem().isEmpty());
        // Index 1 assumes the player is entry 0 and the vehicle is the next entity added.
        Entity entity = level.entityList().get(1);
        // Used on the block at (0, 70, 5), the item puts the entity centred on top of it.
        assertEquals(new Vec3(0.5, 71, 5.5), entity.position());
        player.interactOn(entity, InteractionHand.MAIN_HAND);
        assertEquals(entity.getId(), mc.player.getVehicle().getId());
        // Server and client yaw are both set to 90 so the rider faces the same way on each side.
        player.setYRot(90);
        mc.player.setYRot(90);
        return entity;
    }

    private Vec3 tickHolding(int key) {
        mc.keyPress(key);
        tick(1);
        mc.keyRelease(key);
        // Clicks the mod did not consume would otherwise carry into the next call as new presses.
        mc.options.keyMappings.forEach(mapping -> {
            while (mapping.consumeClick());
        });
        return mc.player.getVehicle().getDeltaMovement();
    }

    @Test
    void flyingVehicleFliesWhereTheRiderSteers() {
        Entity vehicle = placeAndMount(ModItems.FLYING_VEHICLE_ITEM);
        // Another player's vehicle does not follow this client's keys.
        Entity parked = spawn(ModEntities.FLYING_VEHICLE.get(), 3, 71, 5);
        // A different server player rides the parked vehicle.
        new ServerPlayer(Host.server(), level, "Other").startRiding(parked);
        // Yaw 90 faces -x; each tick keeps 0.9 of the motion and adds 0.05, or 0.125 with sprint.
        assertEquals(-0.05, tickHolding(GLFW.GLFW_KEY_W).x, 1e-6);
        // From x 0.5, one tick at -0.05 leaves it at 0.45.
        assertEquals(0.45, vehicle.getX(), 1e-6);
        assertEquals(new Vec3(3, 71, 5), parked.position());
        assertEquals(90, vehicle.getYRot());
        mc.keyPress(GLFW.GLFW_KEY_LEFT_CONTROL);
        // -0.05 × 0.9 - 0.125 = -0.17.
        assertEquals(-0.17, tickHolding(GLFW.GLFW_KEY_W).x, 1e-6);
        mc.keyRelease(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertEquals(0.05, tickHolding(GLFW.GLFW_KEY_SPACE).y, 1e-6);
        // 0.05 × 0.9 = 0.045, less 0.05, gives -0.005.
        assertEquals(-0.005, tickHolding(GLFW.GLFW_KEY_LEFT_ALT).y, 1e-6);
        assertFalse(((FlyingVehicleEntity) vehicle).isDescending());

        player.stopRiding();
        // Getting off the flying vehicle gives the player slow falling.
        assertTrue(player.hasEffect(MobEffects.SLOW_FALLING));
    }

    @Test
    void ironColossusWalksWhereTheRiderSteers() {
        IronColossusEntity colossus = (IronColossusEntity) placeAndMount(ModItems.IRON_COLOSSUS_ITEM);
        assertEquals(5000, colossus.getAttribute(Attributes.MAX_HEALTH).getBaseValue());
        ServerPlayer other = new ServerPlayer(Host.server(), level, "Other");
        other.interactOn(colossus, InteractionHand.MAIN_HAND);
        // A second player cannot board a colossus that already has a rider.
        assertFalse(other.isPassenger());

        // Input adds 0.1 a tick and 0.8 of the motion is kept; it moves from the second tick.
        tickHolding(GLFW.GLFW_KEY_W);
        // The first tick gives -0.1; the second keeps -0.08 and adds -0.1, giving -0.18.
        assertEquals(-0.18, tickHolding(GLFW.GLFW_KEY_W).x, 1e-6);
        // From x 0.5, the colossus has moved 0.1 after two ticks.
        assertEquals(0.4, colossus.getX(), 1e-6);
        assertEquals(90, colossus.getYRot());
        // Both head and body yaw follow the rider's 90.
        assertEquals(90, colossus.yBodyRot);
    }
}
