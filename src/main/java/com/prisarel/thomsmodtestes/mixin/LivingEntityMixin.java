package com.prisarel.thomsmodtestes.mixin;

import com.prisarel.thomsmodtestes.items.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Both hooks run at the start of the target methods, before vanilla damage or death handling.
 */
@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Inject(at=@At("HEAD"), method="hurt", cancellable = true)
    private void onHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Double cast lets the mixin class stand in for the entity it is applied to.
        LivingEntity entity = (LivingEntity)(Object)this;
        
        // Check if the entity wears any piece of Thom's armor
        boolean hasHelmet = entity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.PRISAREL_HELMET.get());
        boolean hasChestplate = entity.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.PRISAREL_CHESTPLATE.get());
        boolean hasLeggings = entity.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.PRISAREL_LEGGINGS.get());
        boolean hasBoots = entity.getItemBySlot(EquipmentSlot.FEET).is(ModItems.PRISAREL_BOOTS.get());
        
        // Check if the entity holds Thom's sword in the main hand
        boolean hasThomSword = entity.getMainHandItem().is(ModItems.PRISAREL_SWORD.get()) || 
                              entity.getMainHandItem().is(ModItems.PRISAREL_SWORD_UPGRADED.get());
        
        // If the entity has any of Thom's gear, make it completely immune
        if (hasHelmet || hasChestplate || hasLeggings || hasBoots || hasThomSword) {
            // Only an attacker wielding the sword of fragility can hurt Thom's gear wearers
            if (source.getEntity() instanceof LivingEntity attacker) {
                // Only the attacker's main hand is checked; a fragile sword in the off hand does
                // not bypass the immunity.
                boolean hasSwordOfFragility = attacker.getMainHandItem().is(ModItems.FRAGILE_SWORD.get());
                if (hasSwordOfFragility) {
                    // Returning without touching cir lets vanilla hurt run normally.
                    return; // Let the damage from the sword of fragility through
                }
            }
            
            // For all other damage sources, deny damage entirely
            cir.setReturnValue(false);
            
            // Heal the entity to full health to prevent any damage
            entity.setHealth(entity.getMaxHealth());
            
            // Also reset hurt effects and animations
            entity.hurtTime = 0;
            // 20 ticks is one second of vanilla invulnerability frames after a blocked hit.
            entity.invulnerableTime = 20;
            entity.attackAnim = 0.0F;
            entity.hurtMarked = false;
            entity.oAttackAnim = 0.0F;
        }
    }

    @Inject(at=@At("HEAD"), method="die", cancellable = true)
    private void onDie(DamageSource source, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity)(Object)this;
        // Check if the entity wears any piece of Thom's armor
        boolean hasHelmet = entity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.PRISAREL_HELMET.get());
        boolean hasChestplate = entity.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.PRISAREL_CHESTPLATE.get());
        boolean hasLeggings = entity.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.PRISAREL_LEGGINGS.get());
        boolean hasBoots = entity.getItemBySlot(EquipmentSlot.FEET).is(ModItems.PRISAREL_BOOTS.get());
        // Check if the entity holds Thom's sword in the main hand
        boolean hasThomSword = entity.getMainHandItem().is(ModItems.PRISAREL_SWORD.get()) || 
                              entity.getMainHandItem().is(ModItems.PRISAREL_SWORD_UPGRADED.get());
        // If the entity has any of Thom's gear, prevent death unless killed by the sword of fragility
        if (hasHelmet || hasChestplate || hasLeggings || hasBoots || hasThomSword) {
            // Sources with no living attacker, such as falling, fire or the void, never pass this
            // check, so those deaths are always cancelled while the gear is worn.
            if (source.getEntity() instanceof LivingEntity attacker) {
                boolean hasSwordOfFragility = attacker.getMainHandItem().is(ModItems.FRAGILE_SWORD.get());
                if (hasSwordOfFragility) {
                    // Returning without cancelling lets the vanilla death logic run.
                    return; // Allow death from sword of fragility
                }
            }
            // Cancel death and restore health and hunger
            ci.cancel();
            // Cancelling die alone would leave the entity at zero health, so health is refilled as
            // well.
            entity.setHealth(entity.getMaxHealth());
            if (entity instanceof Player player) {
                // 20 is the vanilla maximum food level.
                player.getFoodData().setFoodLevel(20);
            }
        }
    }
}
