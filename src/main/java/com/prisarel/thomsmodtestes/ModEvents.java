/*
 * Server-side event handlers for the mod's gear, a portal and a void rescue. When the
 * StopTimePacket flag is set, every projectile is frozen and its speed kept in StopTimePacket's
 * shared maps. Each tick, item entities next to a PORTAL block are put into its PortalBlockEntity.
 * Armor pieces give flight and effects, and the swords give a lightning ability and an instant
 * kill. Several HIGHEST-priority damage and death listeners keep anyone wearing any one armor
 * piece, or holding a Prisarel sword, at full health, unless the attacker holds the fragile sword.
 */
package com.prisarel.thomsmodtestes;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.blocks.PortalBlock;
import com.prisarel.thomsmodtestes.blocks.PortalBorderBlock;
import com.prisarel.thomsmodtestes.entity.IronColossusEntity;
import com.prisarel.thomsmodtestes.entity.ModEntities;
import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.network.StopTimePacket;
import com.prisarel.thomsmodtestes.portal.PortalBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = thomsmodtestes.MODID)
public class ModEvents {

    /**
     * True if even a single one of the four armor slots holds its matching Prisarel piece; a full
     * set is not required for the protection checks that call this.
     */
    private static boolean wearsThomArmor(LivingEntity entity) {
        return entity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.PRISAREL_HELMET.get()) ||
               entity.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.PRISAREL_CHESTPLATE.get()) ||
               entity.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.PRISAREL_LEGGINGS.get()) ||
               entity.getItemBySlot(EquipmentSlot.FEET).is(ModItems.PRISAREL_BOOTS.get());
    }

    // Versão com as duas espadas
    private static boolean holdsPrisarelSword(LivingEntity entity) {
        // Only the main hand counts, so a sword held in the offhand gives no protection in the
        // damage handlers.
        return entity.getMainHandItem().is(ModItems.PRISAREL_SWORD.get()) ||
               entity.getMainHandItem().is(ModItems.PRISAREL_SWORD_UPGRADED.get());
    }

    private static boolean holdsFragileSword(LivingEntity entity) {
        return entity.getMainHandItem().is(ModItems.FRAGILE_SWORD.get());
    }


    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Nothing happens while time runs normally; this only freezes projectiles and never
        // restores them.
        if (!StopTimePacket.timeStopped) return;

        for (ServerLevel level : event.getServer().getAllLevels()) {
            level.getAllEntities().forEach(entity -> {
                if (entity instanceof Projectile) {
                    // putIfAbsent keeps the speed from the first frozen tick, and later ticks
                    // cannot overwrite it with zero. Example: an arrow moving at (0.5, 0, 1.2) is
                    // stored once; on the next tick its speed is zero and the stored value stays.
                    StopTimePacket.frozenVelocities.putIfAbsent(
                        entity.getUUID(),
                        entity.getDeltaMovement().length() > 0 
                            ? entity.getDeltaMovement() 
                            : StopTimePacket.frozenVelocities.getOrDefault(entity.getUUID(), Vec3.ZERO)
                    );
                    entity.setDeltaMovement(0.0, 0.0, 0.0);
                    // The UUID is recorded only while the projectile still has gravity, which
                    // marks the ones this handler switched off rather than ones that never had
                    // gravity.
                    if (!entity.isNoGravity()) StopTimePacket.gravityStopped.add(entity.getUUID());
                    entity.setNoGravity(true);
                }
            });
        }
    }

    // ── Absorção de itens pelo portal ──────────────────────────────────────────

    @SubscribeEvent
    public static void onPortalItemAbsorb(ServerTickEvent.Post event) {
        // Runs every server tick over every loaded level, whether or not any portal exists.
        for (ServerLevel level : event.getServer().getAllLevels()) {
            level.getAllEntities().forEach(entity -> {
                if (!(entity instanceof ItemEntity itemEntity)) return;
                if (!itemEntity.isAlive()) return; // já foi absorvido por outro portal neste tick

                // Procura blocos de portal ao redor (raio 1, plano do portal)
                BlockPos iPos = itemEntity.blockPosition();
                // Scans the 3×3×3 block cube centred on the item's block position and stops at the
                // first portal that takes it.
                for (int dx = -1; dx <= 1; dx++) {
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dz = -1; dz <= 1; dz++) {
                            BlockPos candidate = iPos.offset(dx, dy, dz);
                            BlockState bs = level.getBlockState(candidate);
                            if (!bs.is(ModBlocks.PORTAL.get())) continue;

                            // Ignora blocos fora do plano do portal
                            Direction facing = bs.getValue(PortalBlock.FACING);
                            // A portal block accepts items only in its own flat layer. For UP/DOWN
                            // it must share the item's Y, for NORTH/SOUTH its Z, and for EAST/WEST
                            // (default) its X. Example: an item at (10,64,5) reaches a
                            // NORTH-facing portal at (11,64,5) because dz is 0, but not one at
                            // (10,64,6).
                            boolean inPlane = switch (facing) {
                                case UP, DOWN -> dy == 0;
                                case NORTH, SOUTH -> dz == 0;
                                default -> dx == 0;
                            };
                            if (!inPlane) continue;

                            BlockEntity be = level.getBlockEntity(candidate);
                            // A portal block with no PortalBlockEntity is skipped, so the scan
                            // goes on to the next candidate.
                            if (be instanceof PortalBlockEntity portalBE) {
                                // The stack is handed over before the entity is removed, so the
                                // items move into the portal instead of being lost.
                                portalBE.addItem(itemEntity.getItem());
                                itemEntity.discard();
                                // Returning from the lambda ends the work for this item only;
                                // forEach goes on with the next entity.
                                return; // absorvido, pule para o próximo item
                            }
                        }
                    }
                }
            });
        }
    }

    // ── Atributos ──────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        event.put(ModEntities.IRON_COLOSSUS.get(), IronColossusEntity.createAttributes().build());
    }

    // ── Habilidade da espada Thom's ────────────────────────────────────────────

    private static void activateSwordAbility(Player player, Item sword) {
        // Both sword items share this code, but each has its own item cooldown, set at the end.
        if (player.getCooldowns().isOnCooldown(sword)) return;

        // Strength III (amplifier 2) for 18000 ticks, with particles shown.
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 18000, 2, false, true));

        // Ray trace up to 50 blocks from the eyes, ignoring fluids. On a miss, the strike point is
        // 50 blocks straight along the look vector.
        HitResult hit = player.pick(50.0, 0.0f, false);
        Vec3 pos = hit.getType() == HitResult.Type.BLOCK || hit.getType() == HitResult.Type.ENTITY
                ? hit.getLocation()
                : player.getEyePosition().add(player.getLookAngle().scale(50.0));

        if (player.level() instanceof ServerLevel serverLevel) {
            // Start point for the visual bolt: 1.5 blocks ahead of the eyes and half a block
            // lower, near the held sword.
            Vec3 handPos = player.getEyePosition()
                    .add(player.getLookAngle().scale(1.5))
                    .subtract(0, 0.5, 0);

            LightningBolt boltHand = EntityType.LIGHTNING_BOLT.create(player.level());
            if (boltHand != null) {
                boltHand.moveTo(handPos.x, handPos.y, handPos.z);
                boltHand.setCause(player instanceof ServerPlayer sp ? sp : null);
                // Visual-only, so this bolt near the player causes no damage or fire.
                boltHand.setVisualOnly(true);
                serverLevel.addFreshEntity(boltHand);
            }

            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(player.level());
            if (bolt != null) {
                bolt.moveTo(pos.x, pos.y, pos.z);
                bolt.setCause(player instanceof ServerPlayer sp ? sp : null);
                serverLevel.addFreshEntity(bolt);
            }
        }

        // 1200 ticks (60 seconds) of cooldown is set only after both bolts are spawned; the
        // cooldown check at the top stops the ability from firing again early.
        player.getCooldowns().addCooldown(sword, 1200);
    }

    // ── Tick do jogador ────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();

        // Ability and effect changes are made only on the server.
        if (player.level().isClientSide()) return;

        if (player.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.PRISAREL_CHESTPLATE.get())) {
            player.getAbilities().mayfly = true;
            player.onUpdateAbilities();
        } else if (!player.isCreative() && !player.isSpectator()) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }

        if (player.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.PRISAREL_LEGGINGS.get())) {
            // Each effect lasts 40 ticks and is applied again every tick, so it lasts while the
            // piece is worn and runs out about 2 seconds after it is removed; the last argument
            // hides particles.
            player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 40, 3, false, false));
        }

        if (player.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.PRISAREL_HELMET.get())) {
            player.addEffect(new MobEffectInstance(MobEffects.WATER_BREATHING, 40, 0, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.CONDUIT_POWER, 40, 0, false, false));
        }

        if (player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.PRISAREL_BOOTS.get())) {
            player.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 40, 3, false, false));
        }
    }

    // ── Botão direito com a espada ─────────────────────────────────────────────

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        // Only the main-hand stack is checked, and the base sword is tried before the upgraded
        // one.
        if (player.getMainHandItem().is(ModItems.PRISAREL_SWORD.get())) {
            activateSwordAbility(player, ModItems.PRISAREL_SWORD.get());
        } else if (player.getMainHandItem().is(ModItems.PRISAREL_SWORD_UPGRADED.get())) {
            activateSwordAbility(player, ModItems.PRISAREL_SWORD_UPGRADED.get());
        }
    }

    // ── Botas: flutuar sobre lava ──────────────────────────────────────────────

    @SubscribeEvent
    public static void onLivingUpdate(EntityTickEvent.Post event) {
        // No client-side check here, so this runs on both logical sides for every player.
        if (!(event.getEntity() instanceof Player player)) return;

        if (player.getItemBySlot(EquipmentSlot.FEET).is(ModItems.PRISAREL_BOOTS.get())) {
            // Looks for lava 0.1 below the feet and in the block the player stands in, so the
            // boots work both on the surface and when already sunk in.
            BlockPos posAbaixo = BlockPos.containing(player.getX(), player.getY() - 0.1, player.getZ());
            boolean lavaAbaixo = player.level().getBlockState(posAbaixo).getFluidState().is(FluidTags.LAVA);
            boolean lavaNoPos  = player.level().getBlockState(player.blockPosition()).getFluidState().is(FluidTags.LAVA);

            if (lavaAbaixo || lavaNoPos) {
                // Downward speed is clamped to zero while sideways speed is kept, so the player
                // walks on lava instead of sinking.
                player.setDeltaMovement(
                    player.getDeltaMovement().x,
                    Math.max(0, player.getDeltaMovement().y),
                    player.getDeltaMovement().z
                );
                player.setOnGround(true);
                player.resetFallDistance();
                player.setNoGravity(true);
            } else {
                player.setNoGravity(false);
            }
        } else {
            // Gravity is switched back on every tick for any player without the boots on lava, so
            // any other no-gravity setting on players lasts at most one tick.
            player.setNoGravity(false);
        }
    }

    // ── Aniquilação com Thom's Sword ────────────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(AttackEntityEvent event) {
        Player attacker = event.getEntity();
        // HIGHEST priority makes this run before other attack listeners; it does not cancel the
        // normal attack.
        if (!holdsPrisarelSword(attacker)) return;

        if (event.getTarget() instanceof LivingEntity target) {
            // Absorption and effects are cleared first, so extra hearts and Resistance cannot soak
            // up the hits.
            target.setAbsorptionAmount(0f);
            target.removeAllEffects();

            for (int i = 0; i < 3; i++) {
                target.hurt(attacker.damageSources().playerAttack(attacker), Float.POSITIVE_INFINITY);
                // Resetting invulnerableTime after each hit keeps the next of the three infinite
                // hits from being ignored during the hurt cooldown. A protected target (armor
                // piece or sword) still has these hits cancelled by onIncomingDamage.
                target.invulnerableTime = 0;
            }

            if (target instanceof ServerPlayer sp) {
                sp.kill();
                // After killing a player, sends them the demo game event with parameter 0.
                sp.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.DEMO_EVENT, 0f));
            } else {
                target.setHealth(0f);
                target.die(attacker.damageSources().playerAttack(attacker));
            }
        }
    }

    // ── Danos a jogadores com a armadura ───────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();

        // Protected means at least one armor piece worn or a Prisarel sword in the main hand.
        if (wearsThomArmor(target) || holdsPrisarelSword(target)) {
            if (event.getSource().getEntity() instanceof LivingEntity attacker && holdsFragileSword(attacker)) {
                target.invulnerableTime = 0;
                // The fragile sword gets through the protection: the hit becomes Float.MAX_VALUE
                // and the hurt cooldown is cleared.
                event.setAmount(Float.MAX_VALUE);
                return;
            }

            // Any other damage to a protected entity is cancelled, and it is healed to full.
            event.setCanceled(true);
            event.setAmount(0f);
            target.invulnerableTime = 0;
            target.setHealth(target.getMaxHealth());
            return;
        }

        if (event.getSource().getEntity() instanceof LivingEntity attacker && holdsFragileSword(attacker)) {
            target.invulnerableTime = 0;
            event.setAmount(Float.POSITIVE_INFINITY);
            if (attacker instanceof Player player) {
                // Against an unprotected target the hit is made infinite and a player's fragile
                // sword takes Integer.MAX_VALUE damage, which breaks it after one hit.
                player.getMainHandItem().hurtAndBreak(Integer.MAX_VALUE, player, EquipmentSlot.MAINHAND);
            }
        }
    }

    /**
     * Second layer of protection at the damage stage, with the same fragile-sword exemption as the
     * incoming-damage handler.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        LivingEntity target = event.getEntity();

        if (wearsThomArmor(target) || holdsPrisarelSword(target)) {
            if (event.getSource().getEntity() instanceof LivingEntity attacker && holdsFragileSword(attacker)) {
                return;
            }

            event.setNewDamage(0);
            target.setHealth(target.getMaxHealth());
            target.invulnerableTime = 0;
        }
    }

    /**
     * Last damage stage: heals the protected entity back to full after any damage was applied,
     * again unless the attacker holds the fragile sword.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        LivingEntity target = event.getEntity();

        if (wearsThomArmor(target) || holdsPrisarelSword(target)) {
            if (event.getSource().getEntity() instanceof LivingEntity attacker && holdsFragileSword(attacker)) {
                return;
            }

            target.setHealth(target.getMaxHealth());
            target.invulnerableTime = 0;
        }
    }

    /**
     * Cancels death for protected entities, so a kill from any source except the fragile sword
     * leaves them alive at full health.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();

        if (wearsThomArmor(target) || holdsPrisarelSword(target)) {
            if (event.getSource().getEntity() instanceof LivingEntity attacker && holdsFragileSword(attacker)) {
                return;
            }

            event.setCanceled(true);
            target.setHealth(target.getMaxHealth());
            target.invulnerableTime = 0;
            target.setAbsorptionAmount(0f);
            if (target instanceof Player player) {
                // Players are also given a full food bar and lose every effect, good ones
                // included.
                player.getFoodData().setFoodLevel(20);
                player.removeAllEffects();
            }
        }
    }

    // ── Resgate do void no portal cósmico ──────────────────────────────────────

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onVoidRescue(LivingIncomingDamageEvent event) {
        // HIGH priority runs after the HIGHEST listener onIncomingDamage; if that one cancels the
        // event, this one is not called.
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;

        Level level = serverPlayer.level();
        if (!level.dimension().equals(PortalBorderBlock.COSMIC_DIM)) return;
        // Only void damage ("outOfWorld" message id) inside the cosmic dimension is handled.
        if (!event.getSource().getMsgId().equals("outOfWorld")) return;

        // The damage is cancelled before the saved position is checked, so a player with no stored
        // OverworldX takes no void damage and stays where they are.
        event.setCanceled(true);

        CompoundTag data = serverPlayer.getPersistentData();
        if (!data.contains("OverworldX")) return;

        double destX = data.getDouble("OverworldX");
        double destY = data.getDouble("OverworldY");
        double destZ = data.getDouble("OverworldZ");

        MinecraftServer server = level.getServer();
        if (server == null) return;
        ServerLevel overworld = server.getLevel(PortalBorderBlock.OVERWORLD);
        if (overworld == null) return;

        serverPlayer.teleportTo(overworld, destX, destY, destZ,
                serverPlayer.getYRot(), serverPlayer.getXRot());
        // The game time of the rescue is stored under CosmicPortalCooldown in the player's
        // persistent data.
        data.putLong("CosmicPortalCooldown", level.getGameTime());
    }

    /**
     * Scans down from the top of the column and returns the Y just above the first non-air block
     * that has two air blocks over it, leaving room for a player. Example: grass at y=70 with air
     * at 71 and 72 gives 71. If no such block is found, 64 is returned.
     */
    private static double findSafeY(ServerLevel level, int x, int z) {
        for (int y = level.getMaxBuildHeight(); y > level.getMinBuildHeight(); y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.getBlockState(pos).isAir()
                    && level.getBlockState(pos.above()).isAir()
                    && level.getBlockState(pos.above(2)).isAir()) {
                return y + 1;
            }
        }
        return 64;
    }
}
