/*
 * Drives the Prisarel armour and swords through the game host and checks the results on both the
 * server player and the client copy in mc. Each test sets up gear or blocks on the server, then
 * ticks, attacks or presses keys. It then reads effects, abilities, entities, packets, sound
 * options and rendered pixels. Both time-stop tests depend on the static flags
 * StopTimePacket.timeStopped and ClientEvents.timeStoppedVisual, and both assert that time has
 * resumed by their end.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisarel.thomsmodtestes.client.ClientEvents;
import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.network.StopTimePacket;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

class ArmourAndSwordTest extends GameTest {

    /**
     * Equips a fresh one-item stack in any slot, hands included; passing Blocks.AIR gives an empty
     * stack, which is how the tests take gear off.
     */
    private static void wear(LivingEntity entity, EquipmentSlot slot, ItemLike item) {
        entity.setItemSlot(slot, new ItemStack(item));
    }

    @Test
    void armourPiecesGiveTheirEffects() {
        // The full set is worn while the player is sent downward into lava at y 63, so falling,
        // lava contact, flight and effects are all covered together.
        wear(player, EquipmentSlot.HEAD, ModItems.PRISAREL_HELMET);
        wear(player, EquipmentSlot.CHEST, ModItems.PRISAREL_CHESTPLATE);
        wear(player, EquipmentSlot.LEGS, ModItems.PRISAREL_LEGGINGS);
        wear(player, EquipmentSlot.FEET, ModItems.PRISAREL_BOOTS);
        level.setBlock(new BlockPos(0, 63, 0), Blocks.LAVA.defaultBlockState(), 3);
        player.setDeltaMovement(0, -0.3, 0);
        tick(3);
        // One tick's sinking into the lava, then held.
        assertEquals(63.7, player.getY(), 1e-6);
        assertTrue(mc.player.getAbilities().mayfly);
        // Amplifier 3 is Speed IV; the three effects checked next only need to be present.
        assertEquals(3, player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        for (var effect : List.of(MobEffects.WATER_BREATHING, MobEffects.CONDUIT_POWER, MobEffects.DOLPHINS_GRACE)) {
            assertTrue(player.hasEffect(effect));
        }

        player.getAbilities().flying = true;
        // Taking off only the chestplate while flying must clear both flight permission and active
        // flight on the client within one tick.
        wear(player, EquipmentSlot.CHEST, Blocks.AIR);
        tick(1);
        assertFalse(mc.player.getAbilities().mayfly || mc.player.getAbilities().flying);
        // With instant build set, as in creative mode, mayfly must survive a tick even though the
        // chestplate is still off.
        player.getAbilities().instabuild = true;
        player.getAbilities().mayfly = true;
        tick(1);
        assertTrue(player.getAbilities().mayfly);
    }

    @Test
    void gearWearersCannotBeHurtSaveByTheFragileSword() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 2, 64, 0);
        wear(player, EquipmentSlot.MAINHAND, ModItems.PRISAREL_SWORD);
        // Each pass puts a single piece on the zombie, then tries a hit with the Prisarel sword
        // and kill(), and expects the zombie alive at its full 20 health. The piece comes off at
        // the end of the pass, so Map.of's unfixed order does not matter. The slot name is the
        // failure message.
        Map.of(EquipmentSlot.HEAD, ModItems.PRISAREL_HELMET, EquipmentSlot.CHEST, ModItems.PRISAREL_CHESTPLATE,
                EquipmentSlot.LEGS, ModItems.PRISAREL_LEGGINGS, EquipmentSlot.FEET, ModItems.PRISAREL_BOOTS,
                EquipmentSlot.MAINHAND, ModItems.PRISAREL_SWORD).forEach((slot, item) -> {
            wear(zombie, slot, item);
            player.attack(zombie);
            zombie.kill();
            assertTrue(zombie.isAlive() && zombie.getHealth() == 20, slot.name());
            wear(zombie, slot, Blocks.AIR);
        });

        // The fragile sword must get past a worn helmet, and a second, unarmoured zombie dies too;
        // by the end the player's main hand is empty.
        wear(zombie, EquipmentSlot.HEAD, ModItems.PRISAREL_HELMET);
        wear(player, EquipmentSlot.MAINHAND, ModItems.FRAGILE_SWORD);
        player.attack(zombie);
        assertTrue(zombie.isRemoved());
        Zombie bare = spawn(EntityType.ZOMBIE, 2, 64, 0);
        player.attack(bare);
        assertTrue(bare.isRemoved());
        assertTrue(player.getMainHandItem().isEmpty());
    }

    @Test
    void thomsSwordKillsWhatItHits() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 2, 64, 0);
        // A second server player, never added to the level, swings the sword so that the test
        // player can be its target.
        ServerPlayer foe = new ServerPlayer(Host.server(), level, "Foe");
        wear(foe, EquipmentSlot.MAINHAND, ModItems.PRISAREL_SWORD);
        foe.attack(zombie);
        assertTrue(zombie.isRemoved());
        // One hit kills the player, and the client must have received a game event packet carrying
        // DEMO_EVENT.
        foe.attack(player);
        assertTrue(player.isDeadOrDying());
        assertTrue(mc.receivedPackets.stream().anyMatch(p -> p instanceof ClientboundGameEventPacket event
                && event.getEvent() == ClientboundGameEventPacket.DEMO_EVENT));
    }

    @Test
    void swordAbilityStrikesAndCoolsDown() {
        level.setBlock(new BlockPos(0, 65, 10), Blocks.STONE.defaultBlockState(), 3);
        hold(ModItems.PRISAREL_SWORD);
        // Using the sword gives Strength III for 18000 ticks and two bolts, read in entity list
        // order: a visual-only one at z 2 and a real one near the stone at z 10, credited to the
        // player.
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertEquals(2, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertEquals(18000, player.getEffect(MobEffects.DAMAGE_BOOST).getDuration());
        List<LightningBolt> bolts = level.entityList().stream().filter(e -> e instanceof LightningBolt)
                .map(e -> (LightningBolt) e).toList();
        assertTrue(bolts.get(0).isVisualOnly());
        assertEquals(2.0, bolts.get(0).getZ(), 1e-6);
        assertFalse(bolts.get(1).isVisualOnly());
        assertEquals(10.0, bolts.get(1).getZ(), 0.05);
        assertEquals(player, bolts.get(1).getCause());

        // Effects are cleared, so a second use straight after must add none; the upgraded sword
        // must not share the cooldown.
        player.removeAllEffects();
        player.gameMode.useItem(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
        assertFalse(player.hasEffect(MobEffects.DAMAGE_BOOST));
        assertFalse(player.getCooldowns().isOnCooldown(ModItems.PRISAREL_SWORD_UPGRADED.get()));

        // The purple bar sits at 250, 222 on a 480x270 HUD; it fills as the 1200 ticks pass.
        assertEquals(0xFF333333, mc.renderFrame(0, 0).getPixel(255, 225));
        // 600 ticks is half of 1200, so the fill has passed x 285 but not yet reached x 295.
        tick(600);
        GuiGraphics frame = mc.renderFrame(0, 0);
        assertEquals(0xFF8A00EB, frame.getPixel(285, 225));
        assertEquals(0xFF333333, frame.getPixel(295, 225));
    }

    @Test
    void stopKeyFreezesTheWorldUntilPressedAgain() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 3, 64, 0);
        // A press with the plain sword changes nothing, now or later.
        hold(ModItems.PRISAREL_SWORD);
        mc.keyPress(GLFW.GLFW_KEY_Z);
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        assertFalse(StopTimePacket.timeStopped || ClientEvents.timeStoppedVisual);
        hold(ModItems.PRISAREL_SWORD_UPGRADED);
        zombie.setDeltaMovement(0, 0, 0.5);
        // With the upgraded sword the freeze starts on key press, not release. The zombie's motion
        // must be zeroed, and its gravity and AI turned off.
        mc.keyPress(GLFW.GLFW_KEY_Z);
        assertTrue(StopTimePacket.timeStopped);
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        assertTrue(StopTimePacket.timeStopped);
        assertEquals(Vec3.ZERO, zombie.getDeltaMovement());
        assertTrue(zombie.isNoGravity() && zombie.isNoAi());
        for (SoundSource source : List.of(SoundSource.AMBIENT, SoundSource.HOSTILE, SoundSource.NEUTRAL, SoundSource.PLAYERS)) {
            assertEquals(0.0, mc.options.getSoundSourceOptionInstance(source).get());
        }
        assertTrue(mc.overlayMessage.getString().contains("Time stopped!"));
        // One faint tint a frame.
        assertEquals(0x05522222, mc.renderFrame(0, 0).getPixel(470, 130));

        // An arrow spawned during the freeze, moving one block a tick, must be at z 1.0 after
        // three ticks rather than 3.0.
        Arrow arrow = spawn(EntityType.ARROW, 0, 70, 0);
        arrow.setDeltaMovement(0, 0, 1);
        tick(3);
        assertEquals(1.0, arrow.getZ());

        // Pressing again resumes time and restores saved motion, even for the arrow that appeared
        // mid-freeze. It also restores gravity, AI, volume and the clear tint pixel.
        mc.keyPress(GLFW.GLFW_KEY_Z);
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        assertFalse(StopTimePacket.timeStopped);
        assertEquals(new Vec3(0, 0, 0.5), zombie.getDeltaMovement());
        assertEquals(new Vec3(0, 0, 1), arrow.getDeltaMovement());
        assertFalse(zombie.isNoGravity() || zombie.isNoAi() || arrow.isNoGravity());
        assertEquals(1.0, mc.options.getSoundSourceOptionInstance(SoundSource.HOSTILE).get());
        assertEquals(0, mc.renderFrame(0, 0).getPixel(470, 130));
    }

    @Test
    void timeResumesWhenTheSwordLeavesTheHandAndNeedsItToStop() {
        Zombie zombie = spawn(EntityType.ZOMBIE, 3, 64, 0);
        // A stop request sent straight to the server with nothing held must be refused.
        PacketDistributor.sendToServer(new StopTimePacket(true));
        assertFalse(StopTimePacket.timeStopped || zombie.isNoAi());

        hold(ModItems.PRISAREL_SWORD_UPGRADED);
        mc.keyPress(GLFW.GLFW_KEY_Z);
        mc.keyRelease(GLFW.GLFW_KEY_Z);
        // Emptying the hand while frozen, then another key press and release, must end the server
        // freeze and the client visual and bring volume back to 1.0.
        hold(Blocks.AIR);
        mc.keyPress(GLFW.GLFW_KEY_P);
        mc.keyRelease(GLFW.GLFW_KEY_P);
        assertFalse(ClientEvents.timeStoppedVisual);
        assertFalse(StopTimePacket.timeStopped || zombie.isNoAi());
        assertEquals(1.0, mc.options.getSoundSourceOptionInstance(SoundSource.PLAYERS).get());
    }
}
