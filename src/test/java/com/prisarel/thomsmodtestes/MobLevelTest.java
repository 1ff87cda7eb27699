/*
 * Checks the mob-level feature from spawn to kill. Naturally spawned mobs get a level from their
 * spawn height that raises health, damage and creeper blast radius, spawner mobs get none, and a
 * boss's level is added to its boss-bar name. The client side is then checked by rendering name
 * tags to read their text and colour, forcing a new level to see it sync, and killing the boss to
 * read the XP message. Everything runs in one method because later steps reuse the mobs and the
 * boss level read earlier.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.prisarel.thomsmodtestes.leveling.MobLevelProvider;
import com.prisarel.thomsmodtestes.leveling.MobLevelingEvents;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import org.junit.jupiter.api.Test;
import standin.Host;

class MobLevelTest extends GameTest {

    /**
     * Spawns at x 0, z 0 with the NATURAL spawn type, the case that receives a level; the SPAWNER
     * zombie further down gets none.
     */
    private <T extends Mob> T natural(EntityType<T> type, double y) {
        return Host.spawnMob(level, type.create(level), 0, y, 0, MobSpawnType.NATURAL);
    }

    /**
     * Looks only at fields declared on owner itself, not its superclasses, so owner must be the
     * declaring class or getDeclaredField throws NoSuchFieldException.
     */
    private static Object field(Class<?> owner, String name, Object of) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    /**
     * Renders the client's copy of the entity, looked up by id, and returns the tag this one
     * render appended to the dispatcher's list. Starting from the old size skips tags left by
     * earlier renders, and a list that did not grow means no tag was drawn, giving null. The
     * client must already hold the entity, hence the tick before the first call.
     */
    private Component nameTag(Entity entity) {
        var renderers = mc.getEntityRenderDispatcher();
        int before = renderers.nameTags().size();
        renderers.render(mc.level.getEntity(entity.getId()), new PoseStack(), null, 0);
        List<Component> tags = renderers.nameTags();
        return tags.size() == before ? null : tags.get(before);
    }

    @Test
    void mobsGetLevelsFromHeightBossesOnTheirBar() throws Exception {
        // Y 0 is level 1 + 64 * 49 / 128 = 25.
        var zombie = natural(EntityType.ZOMBIE, 0);
        assertEquals(25, zombie.getData(MobLevelProvider.MOB_LEVEL_DATA));
        // +30% health and +20% damage for each of the 24 levels above 1.
        assertEquals(164, zombie.getMaxHealth(), 1e-3);
        // Current health equals the raised maximum, so the mob starts at full health after the
        // boost.
        assertEquals(164, zombie.getHealth(), 1e-3);
        // Zombie base damage 3 × (1 + 0.2 × 24) = 3 × 5.8 = 17.4, as health is 20 × (1 + 0.3 × 24)
        // = 164.
        assertEquals(17.4, zombie.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        // Radius 3 + 24 / 5, and capped at 10 for level 50.
        assertEquals(7, field(Creeper.class, "explosionRadius", natural(EntityType.CREEPER, 0)));
        // Level 50 would give 3 + 49 / 5 = 12 with integer division, so the 10 comes from the cap.
        assertEquals(10, field(Creeper.class, "explosionRadius", natural(EntityType.CREEPER, -64)));
        var spawned = Host.spawnMob(level, EntityType.ZOMBIE.create(level), 0, 0, 0, MobSpawnType.SPAWNER);
        // The same zombie at the same height, spawned by a spawner, carries no level data at all.
        assertFalse(spawned.hasData(MobLevelProvider.MOB_LEVEL_DATA));

        WitherBoss wither = spawn(EntityType.WITHER, 0, 64, 0);
        int lvl = wither.getData(MobLevelProvider.MOB_LEVEL_DATA);
        // The boss level is only bounded to 40 through 50, so the later checks build on the value
        // read into lvl rather than a constant.
        assertTrue(lvl >= 40 && lvl <= 50, "" + lvl);
        // The bar's name is the wither's own name followed by the level tag, read from the private
        // bossEvent field.
        assertEquals(wither.getName().getString() + " [Lvl " + lvl + "]", ((ServerBossEvent) field(WitherBoss.class, "bossEvent", wither)).getName().getString());
        // 300 health x (1 + 0.3 x 39) or more, held at the attribute's 1024 cap.
        assertEquals(1024, wither.getMaxHealth());

        // One tick lets the client receive the spawned mobs so nameTag can find them.
        tick(1);
        Component tag = nameTag(zombie);
        assertEquals("[Lvl 25] " + zombie.getName().getString(), tag.getString());
        // Ordinary mobs get an orange tag, while the boss below gets red.
        assertEquals(0xFFAA00, tag.getStyle().getColor());
        tag = nameTag(wither);
        assertEquals("[Lvl " + lvl + "] " + wither.getName().getString(), tag.getString());
        assertEquals(0xFF5555, tag.getStyle().getColor());
        // The unlevelled spawner zombie adds no tag, so nameTag returns null.
        assertEquals(null, nameTag(spawned));
        // A level set later on a mob the client already has reaches its name tag through the sync.
        MobLevelingEvents.forceLevel(zombie, 3);
        tick(1);
        assertEquals("[Lvl 3] " + zombie.getName().getString(), nameTag(zombie).getString());

        // A boss kill gives ten times 4 + 2.5 x level.
        wither.setHealth(1);
        // At 1 health the player's single hit kills the wither.
        player.attack(wither);
        // With lvl 40, for example, 10 × (4 + 2.5 × 40) = 1040, which is 40 + 25 × 40.
        assertEquals("§7+" + (40 + 25 * lvl) + " XP", mc.overlayMessage.getString());
    }
}
