/*
 * Tests the cyclone particles and some plain blocks. One particle is created per registered
 * cyclone type and checked for its numbered sprite, then its private position and alpha fields are
 * read by reflection after 15, 30 and 31 ticks to follow how it spreads, fades and ends. The block
 * test checks the round block's shape and places and breaks two blocks through the player.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.*;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.particle.ModParticles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.registries.DeferredBlock;
import org.junit.jupiter.api.Test;

class ParticleAndBlockTest extends GameTest {

    /**
     * Walks from the object's class up through each superclass, since a field such as x, alpha or
     * sprite may be declared higher up. There is no end test: for a name no class declares, c
     * becomes null after Object and the next getDeclaredField call throws NullPointerException.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
            }
        }
    }

    private static double num(Particle p, String name) throws ReflectiveOperationException {
        // Widens whatever numeric type the field holds, so float and double fields compare alike.
        return ((Number) field(p, name)).doubleValue();
    }

    /**
     * Distance of the particle from its start at (0, 64, 0). The plane picks the offset that must
     * stay zero: plane 0 keeps y, plane 1 keeps x, plane 2 keeps z. For example, a plane-0
     * particle at (1.5, 64, 0) has offset (1.5, 0, 0) and radius 1.5.
     */
    private static double radius(Particle p, int plane) throws ReflectiveOperationException {
        double[] d = {num(p, "x"), num(p, "y") - 64, num(p, "z")};
        int fixed = plane == 0 ? 1 : plane == 1 ? 0 : 2;
        assertEquals(0, d[fixed], 1e-9);
        return Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
    }

    @Test
    void cycloneParticlesSpreadInTheirPlaneFadeAndEnd() throws ReflectiveOperationException {
        var types = ModParticles.all();
        List<Particle> particles = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            // The fifth argument, 2, is what the checks treat as the final radius, and i % 3 picks
            // the plane, the same index later passed to radius.
            Particle p = mc.particleEngine.createParticle(types[i].get(), 0, 64, 0, 2, i % 3, 0);
            TextureAtlasSprite sprite = (TextureAtlasSprite) field(p, "sprite");
            // Type i must use sprite cyclone_(i + 1), so the order returned by all() matters.
            assertEquals(ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "cyclone_" + (i + 1)), sprite.name());
            particles.add(p);
        }
        // Half way the eased radius is 3/4 of the 2 given.
        tick(15);
        // Nine particles are checked, so all() must return at least nine types.
        for (int i = 0; i < 9; i++) {
            assertEquals(1.5, radius(particles.get(i), i % 3), 1e-6);
            // Alpha is still full half way through, so the fade has not begun by tick 15.
            assertEquals(1, num(particles.get(i), "alpha"));
        }
        tick(15);
        for (int i = 0; i < 9; i++) {
            assertEquals(2, radius(particles.get(i), i % 3), 1e-6);
            // By tick 30 the full radius of 2 is reached and alpha is near 0.
            assertEquals(0, num(particles.get(i), "alpha"), 1e-5);
        }
        tick(1);
        // One tick past 30, no particle is still alive.
        assertTrue(particles.stream().noneMatch(Particle::isAlive));
    }

    @Test
    void roundBlockShapeAndPlainBlocksPlaceAndBreak() {
        // The round block is a cube inset by 0.1 on every side.
        assertEquals(new AABB(0.1, 0.1, 0.1, 0.9, 0.9, 0.9),
                ModBlocks.BLOCO_REDONDO.get().defaultBlockState().getShape(level, BlockPos.ZERO).bounds());
        BlockPos pos = new BlockPos(0, 64, 3);
        // Each block is placed from the held item, must have no block entity, must use up the
        // single held item, and breaks back to air.
        for (DeferredBlock<?> block : List.of(ModBlocks.COSMIC_GRASS, ModBlocks.PRISAREL_HELMET_BLOCK)) {
            hold(block);
            useOn(pos);
            assertTrue(level.getBlockState(pos).is(block.get()));
            assertNull(level.getBlockEntity(pos));
            assertTrue(player.getMainHandItem().isEmpty());
            player.gameMode.destroyBlock(pos);
            assertTrue(level.getBlockState(pos).isAir());
        }
    }
}
