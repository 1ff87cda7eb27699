/*
 * Client-side particle that starts at its spawn point and moves outward in a straight line, in a
 * random direction within one of three axis planes. Over 30 ticks it eases out to a target radius,
 * and it fades during the last third of its life. The Provider turns the spawn velocity arguments
 * into parameters: xd becomes the target radius, yd cut to an int picks the plane, and zd is
 * ignored. The constructor sets the sprite once. If that fails, the particle removes itself and
 * render draws nothing.
 */
package com.prisarel.thomsmodtestes.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

import org.slf4j.Logger;

public class CycloneParticle extends TextureSheetParticle {

    private static final Logger LOGGER = LogUtils.getLogger();

    private final double centerX, centerY, centerZ;
    private final double targetRadius;
    // 0 = XZ plane (horizontal)
    // 1 = YZ plane
    // 2 = XY plane
    private final int planeMode;
    private final double directionAngle;

    protected CycloneParticle(ClientLevel level, double x, double y, double z,
                               double targetRadius, int planeMode, SpriteSet sprites) {
        super(level, x, y, z);

        this.centerX = x;
        this.centerY = y;
        this.centerZ = z;
        // The radius is clamped to at least 0.1, so a zero or negative xd still gives a short
        // visible path.
        this.targetRadius = Math.max(0.1, targetRadius);
        this.planeMode = planeMode;
        // The angle is picked once per particle, so each one moves along a fixed ray instead of
        // circling. A burst of these spreads into a ring.
        this.directionAngle = random.nextDouble() * Math.PI * 2.0;

        this.quadSize = 0.28F;
        this.lifetime = 30;
        this.hasPhysics = false;
        this.gravity = 0.0F;
        this.friction = 1.0F;

        // A missing particle json or texture logs a warning and removes the particle.
        try {
            this.setSpriteFromAge(sprites);
            if (this.sprite == null) {
                LOGGER.warn("[Cyclone] Particle created but sprite is null after setSpriteFromAge - the sprite set has no textures loaded for this particle type.");
                this.remove();
            }
        } catch (Exception e) {
            LOGGER.warn("[Cyclone] setSpriteFromAge threw an exception - sprite set was never populated (missing/misplaced texture or particle json).", e);
            this.remove();
        }
    }

    @Override
    public void tick() {
        // The previous position is saved before moving so rendering can interpolate between ticks.
        // Position comes only from the formula below, because super.tick is not called.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // The post-increment compares the old age. With lifetime 30, the call at age 29 moves the
        // particle one last time with age 30, and the next call removes it.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float lifeFraction = (float) this.age / this.lifetime;
        // Ease-out curve: growth = 1 - (1 - f)^2. At f = 0.5 growth is 0.75, so three quarters of
        // the radius is covered in the first half of life.
        double growth = 1.0D - Math.pow(1.0D - lifeFraction, 2.0D);
        double currentRadius = this.targetRadius * growth;

        double da = Math.cos(this.directionAngle) * currentRadius;
        double db = Math.sin(this.directionAngle) * currentRadius;

        // Any planeMode other than 1 or 2 falls through to the horizontal XZ plane.
        switch (this.planeMode) {
            case 1 -> { // YZ
                this.x = this.centerX;
                this.y = this.centerY + da;
                this.z = this.centerZ + db;
            }
            case 2 -> { // XY
                this.x = this.centerX + da;
                this.y = this.centerY + db;
                this.z = this.centerZ;
            }
            default -> { // XZ
                this.x = this.centerX + da;
                this.y = this.centerY;
                this.z = this.centerZ + db;
            }
        }

        // Alpha stays 1 until 66% of life, then falls linearly. At age 25, f ≈ 0.833, so alpha ≈ 1
        // - 0.173/0.34 ≈ 0.49. At age 30 it reaches 0.
        this.alpha = lifeFraction < 0.66f ? 1f : 1f - (lifeFraction - 0.66f) / 0.34f;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void render(VertexConsumer buffer, Camera camera, float partialTicks) {
        // Guards particles whose sprite setup failed in the constructor.
        if (this.sprite == null) {
            return;
        }
        super.render(buffer, camera, partialTicks);
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                        double xd, double yd, double zd) {
            // The cast truncates toward zero: yd 1.9 gives plane 1 (YZ), and -0.5 gives 0 (XZ).
            return new CycloneParticle(level, x, y, z, xd, (int) yd, this.sprites);
        }
    }
}
