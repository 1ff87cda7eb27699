/*
 * Large rideable mob under normal gravity, driven on the ground by a mounted player with the
 * movement keys. Its heading is locked to the rider's view. After the normal mob update each tick,
 * the rider's own client turns key state into a yaw-rotated horizontal push, adds it to a velocity
 * damped by 20%, and caps horizontal speed. This tick sets velocity only; it does not call move
 * itself. Right-clicking mounts a player when no one is riding, and the attribute builder gives it
 * very high health and armour.
 */
package com.prisarel.thomsmodtestes.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class IronColossusEntity extends PathfinderMob {

    /**
     * The input steady state is 0.1 / 0.2 = 0.5 blocks per tick, or about 0.71 diagonally. So this
     * 10.0 cap only matters if something else speeds the colossus up.
     */
    private static final float MAX_SPEED    = 10.0F;
    private static final float ACCELERATION = 0.1F;

    public IronColossusEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Sujeita à gravidade normal.
        this.setNoGravity(false);
    }

    // ── Atributos ────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the standard mob attributes and overrides four defaults.
        return PathfinderMob.createMobAttributes()
            .add(Attributes.MAX_HEALTH,          5000.0D)
            .add(Attributes.MOVEMENT_SPEED,      5.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 10.0D)
            .add(Attributes.ARMOR,                3_000_000.0D);
    }

    // ── Dados sincronizados ───────────────────────────────────────────────────

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The overrides only delegate, so the colossus adds no synced or saved state of its own.
        super.defineSynchedData(builder);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
    }

    // ── Interação ─────────────────────────────────────────────────────────────

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Mounting happens only on the server and only when no one rides yet. SUCCESS is returned
        // in every case, so the click is used up even when the seat is taken.
        if (!level().isClientSide() && this.getFirstPassenger() == null) {
            player.startRiding(this);
        }
        return InteractionResult.SUCCESS;
    }

    /** The rider steers, so its client moves the colossus and the server takes that movement. */
    @Override
    public LivingEntity getControllingPassenger() {
        return getFirstPassenger() instanceof Player player ? player : null;
    }

    // ── Tick ─────────────────────────────────────────────────────────────────

    @Override
    public void tick() {
        super.tick();

        // Movimento controlado pelo passageiro.
        if (this.getFirstPassenger() instanceof Player rider) {
            // The yaw is read on every side, so the heading follows the rider even where no keys
            // are read.
            float yaw = rider.getYRot();

            double forward = 0, strafe = 0;
            double mx = 0, mz = 0;

            // Only the rider's own client reads the keys; the server takes the movement it sends.
            if (isControlledByLocalInstance()) {
                Options options = Minecraft.getInstance().options;
                // Forward wins over back, and left wins over right, when both keys are held.
                if (options.keyUp.isDown())         forward =  1;
                else if (options.keyDown.isDown())  forward = -1;
                if (options.keyLeft.isDown())       strafe  =  1;
                else if (options.keyRight.isDown()) strafe  = -1;

                double yawRad = Math.toRadians(yaw);
                // Example: yaw 90°, forward held: sin = 1 and cos = 0, so mx = -0.1 and mz = 0, a
                // push toward -X.
                mx = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * strafe) * ACCELERATION;
                mz = ( Math.cos(yawRad) * forward + Math.sin(yawRad) * strafe) * ACCELERATION;
            }

            // Horizontal velocity keeps 80% plus input. Y is left alone, so gravity and the base
            // movement still govern falling.
            this.setDeltaMovement(getDeltaMovement().x * 0.80 + mx, getDeltaMovement().y, getDeltaMovement().z * 0.80 + mz);

            // Limita a velocidade horizontal.
            Vec3 vel = getDeltaMovement();
            double horizontalSpeed = Math.sqrt(vel.x * vel.x + vel.z * vel.z);
            if (horizontalSpeed > MAX_SPEED) {
                double scale = MAX_SPEED / horizontalSpeed;
                setDeltaMovement(vel.x * scale, vel.y, vel.z * scale);
            }

            // Rotação sempre alinhada ao jogador.
            this.setYRot(yaw);
            // Body rotation is set as well, so the body faces the rider's heading at once.
            this.yBodyRot = yaw;
        }
    }

    // ── Posição do passageiro ─────────────────────────────────────────────────

    @Override
    public void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (this.hasPassenger(passenger)) {
            // The rider is seated 2 blocks above the origin, inside the 6-block-tall hitbox set at
            // registration.
            callback.accept(passenger,
                getX(),
                getY() + 2.0,
                getZ()
            );
        }
    }

    @Override
    public boolean isPickable() {
        // Returning true lets the crosshair target it, which right-click mounting needs.
        return true;
    }
}
