/*
 * Rideable flying entity with gravity off, steered by a player rider. Movement keys steer it, jump
 * climbs, and a synced descending flag makes it sink. Each tick, the rider's own client turns key
 * state into an acceleration rotated by the rider's yaw. It adds this to a velocity damped by 10%,
 * caps horizontal speed, and moves. With no rider, velocity halves every tick until the entity
 * hangs still. Interaction mounts the player on the server, and a player who dismounts gets a
 * short slow-falling effect.
 */
package com.prisarel.thomsmodtestes.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlyingVehicleEntity extends Entity {

    /**
     * MAX_SPEED scales input and is also the horizontal cap in tick. Sprint boosts topSpeed only,
     * so it raises acceleration and climb rate while horizontal speed still stops at 1.0 block per
     * tick.
     */
    private static final float MAX_SPEED     = 1.0F;
    private static final float ACCELERATION  = 0.05F;
    // Constante multiplicadora para o Sprint durante o voo (2.5x a velocidade normal)
    private static final float BOOST_MULTIPLIER = 2.5F;

    /**
     * Kept in synced entity data so both sides read the same value. Written through setDescending
     * and read in tick.
     */
    private static final EntityDataAccessor<Boolean> DESCENDING =
            SynchedEntityData.defineId(FlyingVehicleEntity.class, EntityDataSerializers.BOOLEAN);

    public FlyingVehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = false;
        // setNoGravity(true) garante que a entidade não seja puxada para o chão
        // pela gravidade do jogo, deixando o voo controlado manualmente.
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DESCENDING, false);
    }

    public void setDescending(boolean descending) {
        this.entityData.set(DESCENDING, descending);
    }

    public boolean isDescending() {
        return this.entityData.get(DESCENDING);
    }

    /**
     * Nothing is saved, so DESCENDING is back to its default false after a reload.
     */
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    public void tick() {
        super.tick();

        if (getFirstPassenger() instanceof Player player) {
            // Both fall distances are cleared every ridden tick, so a long descent builds no fall
            // damage.
            player.resetFallDistance();
            this.resetFallDistance();

            float yaw = player.getYRot();

            float topSpeed = MAX_SPEED;
            double forward = 0, strafe = 0, vertical = 0;
            double mx = 0, mz = 0;

            // Só o cliente que controla a entidade lê o input (Options/KeyMapping é client-only).
            if (isControlledByLocalInstance()) {
                Options opts = Minecraft.getInstance().options;

                boolean isSprinting = opts.keySprint.isDown();
                if (isSprinting) topSpeed *= BOOST_MULTIPLIER;

                if (opts.keyUp.isDown())         forward =  1;
                else if (opts.keyDown.isDown())  forward = -1;

                // Left gives +1 strafe. The yaw math below turns this into the (cos, sin) axis,
                // perpendicular to forward.
                if (opts.keyLeft.isDown())       strafe  =  1;
                else if (opts.keyRight.isDown()) strafe  = -1;

                double yawRad = Math.toRadians(yaw);
                // Example: yaw 0, forward held, no sprint: mx = 0 and mz = 0.05, so the push is
                // toward +Z, the way yaw 0 faces. With sprint, mz = 0.125.
                mx = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * strafe) * topSpeed * ACCELERATION;
                mz = ( Math.cos(yawRad) * forward + Math.sin(yawRad) * strafe) * topSpeed * ACCELERATION;

                // Jump takes priority when jump and descending are both active. Vertical speed is
                // not capped below.
                if (opts.keyJump.isDown())       vertical =  ACCELERATION * topSpeed;
                else if (isDescending())         vertical = -ACCELERATION * topSpeed;
            }

            // Velocity keeps 90% and adds input, so steady input a settles at 10a. Forward alone
            // settles at 0.5; sprinting forward would settle at 1.25, so the cap trims it to 1.0.
            // On sides that read no keys, input is 0 and this only damps.
            this.setDeltaMovement(
                    getDeltaMovement().x * 0.90 + mx,
                    getDeltaMovement().y * 0.90 + vertical,
                    getDeltaMovement().z * 0.90 + mz
            );

            // Limita a velocidade horizontal para não exceder o limite do voo
            Vec3 vel = getDeltaMovement();
            double horizontalSpeed = Math.sqrt(vel.x * vel.x + vel.z * vel.z);
            // Only the horizontal part is rescaled, keeping its direction. Vertical speed passes
            // through unchanged.
            if (horizontalSpeed > MAX_SPEED) {
                double scale = MAX_SPEED / horizontalSpeed;
                setDeltaMovement(vel.x * scale, vel.y, vel.z * scale);
            }

            this.move(MoverType.SELF, getDeltaMovement());
            // The vehicle turns to match where the rider looks.
            this.setYRot(yaw);

        } else {
            // Sem cavaleiro: desacelera naturalmente até parar e permanece imóvel no ar
            setDeltaMovement(getDeltaMovement().multiply(0.5, 0.5, 0.5));
            // Still moved every tick, so leftover drift and collisions apply. For example, 0.8
            // blocks per tick drops to 0.025 after five halvings.
            this.move(MoverType.SELF, getDeltaMovement());
        }
    }

    /** The rider steers, so its client moves the vehicle and the server takes that movement. */
    @Override
    public LivingEntity getControllingPassenger() {
        // A non-player passenger returns null, so nothing steers the vehicle then.
        return getFirstPassenger() instanceof Player player ? player : null;
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // The client only reports success. The server's startRiding does the mounting.
        if (level().isClientSide()) return InteractionResult.SUCCESS;
        player.startRiding(this);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void positionRider(Entity passenger, Entity.MoveFunction callback) {
        if (this.hasPassenger(passenger)) {
            // The rider sits half a block above the entity's origin.
            callback.accept(passenger, getX(), getY() + 0.5, getZ());
        }
    }

    @Override
    public boolean isPickable() {
        return true;
    }

    /**
     * Same half-block offset that positionRider uses.
     */
    public double getPassengersRidingOffset() {
        return 0.5;
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        if (passenger instanceof Player player) {
            player.resetFallDistance();
            // 40 ticks of slow falling at level 0, not ambient and without particles, so a player
            // leaving in mid-air does not drop at once.
            player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 40, 0, false, false));
        }
    }
}
