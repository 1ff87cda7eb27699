/*
 * Gives hostile mobs a level and turns that level into stronger stats, and feeds the players'
 * leveling from game events. A level is set at spawn finalization for natural hostile spawns
 * (rolled from spawn height) and for the Ender Dragon and Wither (40 to 50). Bosses that still
 * have no level get one when they join the server level. The level is kept in the mob's data
 * attachment, and applyLevelStats replaces the health and damage modifiers, while reflection sets
 * the creeper blast radius and renames the boss bar. A kill by a server player turns the mob's
 * level into custom XP; login, tick and vanilla XP events pass on to LevelingSystem.
 */
package com.prisarel.thomsmodtestes.leveling;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.lang.reflect.Field;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.dimension.end.EndDragonFight;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Handles mob level assignment on spawn and level-based scaling bonuses.
 *
 * Normal monsters: level rolled from the spawn height.
 * Bosses (Ender Dragon, Wither): random level 40–50, shown on the boss bar.
 */
@EventBusSubscriber(modid = thomsmodtestes.MODID)
public class MobLevelingEvents {

    /**
     * Fixed IDs let applyLevelStats remove the earlier modifier before adding a new one, so
     * forceLevel on a mob that already has a level replaces its bonus instead of stacking it.
     */
    private static final ResourceLocation MOB_HEALTH_MOD_ID = ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "mob_level_health_bonus");
    private static final ResourceLocation MOB_DAMAGE_MOD_ID = ResourceLocation.fromNamespaceAndPath(thomsmodtestes.MODID, "mob_level_damage_bonus");

    /**
     * The base radius holds up to level 5, and the cap is reached at level 36: extra 35 / 5 = 7,
     * and 3 + 7 = 10.
     */
    private static final int BASE_CREEPER_RADIUS = 3;
    private static final int MAX_CREEPER_RADIUS  = 10;

    private static final Random RANDOM = new Random();

    // -------------------------------------------------------------------------
    // Mob level assignment
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onFinalizeSpawn(FinalizeSpawnEvent event) {
        Mob mob = event.getEntity();
        // A mob that already has a level keeps it, so it is never rolled a second time.
        if (mob.hasData(MobLevelProvider.MOB_LEVEL_DATA)) return;

        boolean isBoss = (mob instanceof EnderDragon) || (mob instanceof WitherBoss);

        if (!isBoss) {
            if (event.getSpawnType() != MobSpawnType.NATURAL) return; // only natural spawns
            if (!(mob instanceof Enemy)) return; // only hostile mobs
        }

        // Spawn height is cut to a whole block Y, and that value is what rollMonsterLevel uses.
        assignLevel(mob, isBoss, (int) event.getY());
    }

    /**
     * Covers bosses that enter the world without a level from onFinalizeSpawn; the hasData check
     * stops a boss that already has one from being rolled again.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        if (!(event.getEntity() instanceof Mob mob)) return;
        if (mob.hasData(MobLevelProvider.MOB_LEVEL_DATA)) return;
        boolean isBoss = (mob instanceof EnderDragon) || (mob instanceof WitherBoss);
        if (!isBoss) return; // only bosses are handled here
        assignLevel(mob, true, (int) mob.getY());
    }

    private static void assignLevel(Mob mob, boolean isBoss, int y) {
        // nextInt(11) yields 0 to 10, so boss levels run from 40 to 50 inclusive.
        int level = isBoss ? 40 + RANDOM.nextInt(11) : LevelingConfig.rollMonsterLevel(y);
        mob.setData(MobLevelProvider.MOB_LEVEL_DATA, level);
        applyLevelStats(mob, level);
        if (isBoss) {
            updateBossBarName(mob, level);
        }
    }

    private static void updateBossBarName(Mob mob, int level) {
        ServerBossEvent bossEvent = findBossEvent(mob);
        if (bossEvent == null) {
            thomsmodtestes.LOGGER.warn("Could not find a ServerBossEvent for {}", mob.getClass().getName());
            return;
        }
        // The bar shows the mob's display name followed by an orange " [Lvl N]"; when no bar is
        // found, only a warning is logged and the name stays as it was.
        Component newName = mob.getDisplayName().copy()
                .append(Component.literal(" [Lvl " + level + "]")
                        .withStyle(style -> style.withColor(0xFFAA00)));
        bossEvent.setName(newName);
    }

    /**
     * Looks first at the mob's own class chain, then for the dragon at its EndDragonFight; returns
     * null when neither gives a ServerBossEvent or reflection fails.
     */
    private static ServerBossEvent findBossEvent(Mob mob) {
        try {
            // -- Try a ServerBossEvent field on the mob itself (e.g. Wither) --
            Field direct = findBossEventField(mob.getClass());
            if (direct != null) {
                direct.setAccessible(true);
                // The instanceof test also rejects a field whose value is null.
                if (direct.get(mob) instanceof ServerBossEvent sbe) return sbe;
            }
            // -- Ender Dragon keeps it inside EndDragonFight --
            if (mob instanceof EnderDragon dragon) {
                EndDragonFight fight = dragon.getDragonFight();
                // A dragon with no fight object has no bar to rename here.
                if (fight == null) return null;
                Field fightField = findBossEventField(fight.getClass());
                if (fightField == null) return null;
                fightField.setAccessible(true);
                if (fightField.get(fight) instanceof ServerBossEvent sbe) return sbe;
            }
        } catch (ReflectiveOperationException e) {
            thomsmodtestes.LOGGER.warn("Failed to access boss event via reflection", e);
        }
        return null;
    }

    /**
     * Walks up the superclasses, leaving out Object, and returns the first declared field whose
     * type is ServerBossEvent or a subclass; getDeclaredFields has no set order, so with several
     * such fields in one class any of them may be picked.
     */
    private static Field findBossEventField(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (ServerBossEvent.class.isAssignableFrom(f.getType())) return f;
            }
        }
        return null;
    }

    /** Force a mob to a specific level and apply its stats. */
    public static void forceLevel(Mob mob, int level) {
        mob.setData(MobLevelProvider.MOB_LEVEL_DATA, level);
        applyLevelStats(mob, level);
        // Keep the boss bar name up to date too
        if (mob instanceof EnderDragon || mob instanceof WitherBoss) {
            updateBossBarName(mob, level);
        }
    }

    // -------------------------------------------------------------------------
    // Level effects
    // -------------------------------------------------------------------------

    private static void applyLevelStats(Mob mob, int level) {
        int extra = level - 1;
        // Level 1 or lower gets zero bonuses, which replace those of an earlier level.
        if (extra < 0) extra = 0;

        // These are ADD_MULTIPLIED_TOTAL factors: level 5 gives extra 4, so max health becomes
        // 2.2x and damage 1.8x; level 1 adds a modifier of amount 0.
        double healthBonus = 0.3 * extra; // +30% per level
        double damageBonus = 0.2 * extra; // +20% per level

        AttributeInstance health = mob.getAttribute(Attributes.MAX_HEALTH);
        if (health != null) {
            health.removeModifier(MOB_HEALTH_MOD_ID);
            health.addPermanentModifier(new AttributeModifier(MOB_HEALTH_MOD_ID, healthBonus,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
            // Health is reset to the new maximum, so forcing a level on a wounded mob also heals
            // it fully.
            mob.setHealth(mob.getMaxHealth());
        }

        AttributeInstance damage = mob.getAttribute(Attributes.ATTACK_DAMAGE);
        if (damage != null) {
            damage.removeModifier(MOB_DAMAGE_MOD_ID);
            damage.addPermanentModifier(new AttributeModifier(MOB_DAMAGE_MOD_ID, damageBonus,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }

        // Creeper: +1 explosion radius per 5 extra levels
        if (mob instanceof Creeper creeper) {
            // Integer division: level 11 gives extra 10, a bonus of 2 and a radius of 5.
            int radiusBonus = extra / 5;
            int radius = Math.min(BASE_CREEPER_RADIUS + radiusBonus, MAX_CREEPER_RADIUS);
            setCreeperExplosionRadius(creeper, radius);
        }
    }

    private static void setCreeperExplosionRadius(Creeper creeper, int radius) {
        try {
            Field f = Creeper.class.getDeclaredField("explosionRadius");
            f.setAccessible(true);
            // If the field cannot be found or set, only a warning is logged and the creeper keeps
            // its radius.
            f.setInt(creeper, radius);
        } catch (ReflectiveOperationException e) {
            thomsmodtestes.LOGGER.warn("Failed to set creeper explosion radius via reflection", e);
        }
    }

    // -------------------------------------------------------------------------
    // XP on mob death
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onMobDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Mob mob)) return;
        boolean isBoss = (mob instanceof EnderDragon) || (mob instanceof WitherBoss);
        if (!isBoss && !(mob instanceof Enemy)) return;
        // Only kills credited to a server player give XP; deaths from the environment or other
        // mobs give none.
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;

        // A hostile mob that never got a level, such as one from a non-natural spawn, falls back
        // to the attachment's default value.
        int level = mob.getData(MobLevelProvider.MOB_LEVEL_DATA);
        // Examples: level 10 gives 4 + 25 = 29 XP; a level 45 boss gives (4 + 112.5) * 10 = 1165.
        double xp = 4.0 + level * 2.5; // level 1: ~6.5, level 50: ~129
        if (isBoss) xp *= 10.0;
        LevelingSystem.addCustomXp(player, xp);
    }

    // -------------------------------------------------------------------------
    // Player leveling upkeep
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // assignClassIfMissing syncs only when it gives a class, so a player who already has one
        // is synced here.
        boolean hadClass = LevelingSystem.getData(player).hasClass();
        LevelingSystem.assignClassIfMissing(player);
        if (hadClass) LevelingSystem.syncToClient(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players regenerate; the client learns the values through the next sync.
        if (event.getEntity() instanceof ServerPlayer player) LevelingSystem.tickRegen(player);
    }

    /**
     * Vanilla XP only feeds the attribute ranks; the player-level bar is driven only by
     * addCustomXp, which mob kills call.
     */
    @SubscribeEvent
    public static void onXpChange(PlayerXpEvent.XpChange event) {
        // Losses (negative amounts) are ignored by addVanillaXp.
        LevelingSystem.addVanillaXp(event.getEntity(), event.getAmount());
    }
}
