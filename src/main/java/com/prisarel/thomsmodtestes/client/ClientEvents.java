/*
 * Wires up the client side. On the mod bus it registers key bindings, renderers, menu screens,
 * particle providers and the back-weapon layer; on the game bus it adds the per-frame HUD, key and
 * name-tag handlers. Key handling turns presses into packets for the server (vehicle descent,
 * weapon swap, time stop) and keeps the local timeStoppedVisual flag, which the HUD reads to tint
 * the screen. The HUD draws class, level, mana and XP bars from the player's level attachment, the
 * back weapon beside the hotbar, and a cooldown bar for the mod's swords.
 */
package com.prisarel.thomsmodtestes.client;

import com.prisarel.thomsmodtestes.client.particle.CycloneParticle;
import com.prisarel.thomsmodtestes.entity.FlyingVehicleEntity;
import com.prisarel.thomsmodtestes.entity.FlyingVehicleRenderer;
import com.prisarel.thomsmodtestes.entity.IronColossusRenderer;
import com.prisarel.thomsmodtestes.entity.ModEntities;
import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.items.WeaponCapability;
import com.prisarel.thomsmodtestes.items.WeaponCapabilityProvider;
import com.prisarel.thomsmodtestes.leveling.LevelingConfig;
import com.prisarel.thomsmodtestes.leveling.MobLevelProvider;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelData;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.network.StopTimePacket;
import com.prisarel.thomsmodtestes.network.SwapBackWeaponPacket;
import com.prisarel.thomsmodtestes.network.VehicleDescentPacket;
import com.prisarel.thomsmodtestes.particle.ModParticles;
import com.prisarel.thomsmodtestes.portal.PortalMenu;
import com.prisarel.thomsmodtestes.portal.PortalPrinterBlockEntity;
import com.prisarel.thomsmodtestes.portal.PortalPrinterRenderer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.network.PacketDistributor;
import org.lwjgl.glfw.GLFW;

public class ClientEvents {

    /**
     * Toggles time stop, but only while the upgraded sword is in the main hand. Default key is Z.
     */
    public static final KeyMapping STOP_TIME_KEY = new KeyMapping(
            "key.thomsmodtestes.stop_time",
            GLFW.GLFW_KEY_Z,
            "key.categories.thomsmodtestes"
    );

    /**
     * Asks the server to swap the back weapon with the main hand. Default key is X.
     */
    public static final KeyMapping WEAPON_SLOT_KEY = new KeyMapping(
            "key.thomsmodtestes.weapon_slot",
            GLFW.GLFW_KEY_X,
            "key.categories.thomsmodtestes"
    );

    /**
     * Descend key — hold to descend while riding the flying vehicle.
     * Default: Left Alt. Rebindable in Options > Controls.
     */
    public static final KeyMapping DESCEND_KEY = new KeyMapping(
            "key.thomsmodtestes.descend",
            GLFW.GLFW_KEY_LEFT_ALT,
            "key.categories.thomsmodtestes"
    );

    /**
     * Level screen key — press to open the level info screen.
     * Default: L. Rebindable in Options > Controls.
     */
    public static final KeyMapping LEVEL_SCREEN_KEY = new KeyMapping(
            "key.thomsmodtestes.level_screen",
            GLFW.GLFW_KEY_L,
            "key.categories.thomsmodtestes"
    );

    /**
     * Client-only copy of the time-stop toggle. It flips on each accepted key press and is forced
     * off when the upgraded sword leaves the main hand. The HUD tint and the sound muting follow
     * it.
     */
    public static boolean timeStoppedVisual = false;

    /**
     * Game-bus listeners (NeoForge.EVENT_BUS) fire during play, while mod-bus listeners receive
     * the one-time registration events. This must therefore be called before those registration
     * events fire.
     */
    public static void register(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.addListener(ClientEvents::onRenderHud);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onKeyInput);
        modEventBus.addListener(ClientEvents::onRegisterKeyMappings);
        modEventBus.addListener(ClientEvents::onAddLayers);
        modEventBus.addListener(ClientEvents::onRegisterRenderers);
        modEventBus.addListener(ClientEvents::onRegisterMenuScreens);
        modEventBus.addListener(ClientEvents::onRegisterParticleProviders);
        // Registers the mob-level attachment type, which onRenderNameTag reads.
        MobLevelProvider.ATTACHMENT_TYPES.register(modEventBus);
        NeoForge.EVENT_BUS.addListener(ClientEvents::onRenderNameTag);
        NeoForge.EVENT_BUS.addListener(HealthBarOverlay::onRenderHealth);
    }

    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FLYING_VEHICLE.get(), FlyingVehicleRenderer::new);
        event.registerEntityRenderer(ModEntities.IRON_COLOSSUS.get(),  IronColossusRenderer::new);
        // The portal printer gets a block-entity renderer rather than an entity renderer.
        event.registerBlockEntityRenderer(PortalPrinterBlockEntity.PRINTER_BE.get(),
                PortalPrinterRenderer::new);
    }

    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(STOP_TIME_KEY);
        event.register(WEAPON_SLOT_KEY);
        event.register(DESCEND_KEY);
        event.register(LEVEL_SCREEN_KEY);
    }

    /**
     * Fires on every key event, so each branch checks its own mapping rather than the key that was
     * pressed.
     */
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Open level screen (only when no screen is open)
        if (LEVEL_SCREEN_KEY.consumeClick() && mc.screen == null) {
            // consumeClick runs first, so a press made while another screen is open is used up and
            // never opens the level screen later.
            mc.setScreen(new LevelScreen());
        }

        // Forward descend key state to server when riding a flying vehicle
        if (mc.player.getVehicle() instanceof FlyingVehicleEntity) {
            // Sent on every key event while riding, so pressing or releasing the descend key, or
            // pressing any other key, tells the server the current held state.
            PacketDistributor.sendToServer(
                    new VehicleDescentPacket(DESCEND_KEY.isDown()));
        }

        // Swap back weapon with main hand
        if (WEAPON_SLOT_KEY.consumeClick()) {
            // consumeClick returns true once per queued press, so each press sends one packet.
            PacketDistributor.sendToServer(new SwapBackWeaponPacket());
        }

        // ── Time Stop Sword (Upgraded Thom's Sword) ──

        boolean holdingUpgradedSword = mc.player.getMainHandItem()
                .is(ModItems.PRISAREL_SWORD_UPGRADED.get());

        if (!holdingUpgradedSword) {
            // A stop-key press without the sword is used up here, so it never toggles later.
            STOP_TIME_KEY.consumeClick();
            // Player switched away mid-stop — unfreeze everything immediately
            if (timeStoppedVisual) {
                // The flag is reset locally and on the server together. The four muted sound
                // sources are set back to full volume, 1.0.
                timeStoppedVisual = false;
                PacketDistributor.sendToServer(new StopTimePacket(false));
                Options opts = mc.options;
                opts.getSoundSourceOptionInstance(SoundSource.AMBIENT).set(1.0);
                opts.getSoundSourceOptionInstance(SoundSource.HOSTILE).set(1.0);
                opts.getSoundSourceOptionInstance(SoundSource.NEUTRAL).set(1.0);
                opts.getSoundSourceOptionInstance(SoundSource.PLAYERS).set(1.0);
            }
            return;
        }

        if (STOP_TIME_KEY.consumeClick()) {
            // The flag is flipped first and the new value is sent, so the packet carries the state
            // the client now shows.
            timeStoppedVisual = !timeStoppedVisual;
            PacketDistributor.sendToServer(new StopTimePacket(timeStoppedVisual));

            // Mute / restore sounds — client side only, server cannot touch this
            Options opts = mc.options;
            // Mutes only ambient, hostile, neutral and player sounds. Music, weather, blocks and
            // the master volume are left as they are.
            if (timeStoppedVisual) {
                opts.getSoundSourceOptionInstance(SoundSource.AMBIENT).set(0.0);
                opts.getSoundSourceOptionInstance(SoundSource.HOSTILE).set(0.0);
                opts.getSoundSourceOptionInstance(SoundSource.NEUTRAL).set(0.0);
                opts.getSoundSourceOptionInstance(SoundSource.PLAYERS).set(0.0);
            } else {
                opts.getSoundSourceOptionInstance(SoundSource.AMBIENT).set(1.0);
                opts.getSoundSourceOptionInstance(SoundSource.HOSTILE).set(1.0);
                opts.getSoundSourceOptionInstance(SoundSource.NEUTRAL).set(1.0);
                opts.getSoundSourceOptionInstance(SoundSource.PLAYERS).set(1.0);
            }

            Component msg = timeStoppedVisual
                    ? Component.literal("§8Time stopped!")
                    : Component.literal("§fTime resumed!");
            // The true flag shows the message above the hotbar instead of in chat.
            mc.player.displayClientMessage(msg, true);
        }
    }

    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model skin : event.getSkins()) {
            var renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer playerRenderer) {
                // getSkins yields each player model type, so every player renderer variant gets
                // the layer.
                playerRenderer.addLayer(new BackWeaponLayer(playerRenderer));
            }
        }
    }

    public static void onRenderHud(RenderGuiLayerEvent.Post event) {
        // The post event fires after every layer; the HUD is drawn once a frame, after the hotbar.
        if (!event.getName().equals(VanillaGuiLayers.HOTBAR)) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        GuiGraphics gui = event.getGuiGraphics();
        int screenWidth  = mc.getWindow().getGuiScaledWidth();
        int screenHeight = mc.getWindow().getGuiScaledHeight();

        // ── Grey screen when time is frozen ──
        if (timeStoppedVisual) {
            // Drawn before the text and bars, so they paint over the tint.
            gui.fill(0, 0, screenWidth, screenHeight, 0x05522222);
        }

        // =====================================================================
        // LEVEL + CLASS HUD
        // =====================================================================
        PlayerLevelData levelData = mc.player.getData(PlayerLevelProvider.LEVEL_DATA);

        // x moves right along the first row and y moves down one row per element. Both start 6 px
        // from the top-left corner.
        int pad = 6;
        int x   = pad;
        int y   = pad;
        int color = 0xFFD700;  // Gold color

        // Draw class if assigned
        if (levelData.hasClass()) {
            String classStr = levelData.getPlayerClass().displayName;
            gui.drawString(mc.font, classStr, x, y, color, true);
            // The class name and then a bullet, each followed by a 6 px gap, push the level text
            // to the right. Without a class, the level starts at the corner.
            x += mc.font.width(classStr) + 6;
            gui.drawString(mc.font, "•", x, y, color, true);
            x += mc.font.width("•") + 6;
        }

        // Draw level
        String levelStr = "Level " + levelData.getLevel();
        gui.drawString(mc.font, levelStr, x, y, color, true);
        y += mc.font.lineHeight + 2;

        // ── Mana bar ──────────────────────────────────────────────────────────
        int manaBarW = 90;
        int manaBarH = 8;
        gui.fill(pad, y, pad + manaBarW, y + manaBarH, 0xFF222244); // background

        double maxMana = levelData.getMaxManaWithStatTree();
        double curMana = levelData.getCurrentMana();
        // Example: 50 of 200 mana fills (int)(90 × 0.25) = 22 px. A maximum of 0 or less gives an
        // empty bar instead of dividing by zero.
        int filledW = maxMana > 0 ? (int)(manaBarW * (curMana / maxMana)) : 0;
        gui.fill(pad, y, pad + filledW,     y + manaBarH, 0xFF3399FF); // mana fill
        gui.fill(pad, y, pad + manaBarW,    y + 1,        0xFF88CCFF); // top highlight

        String manaStr = String.format("%.0f / %.0f", curMana, maxMana);
        // Centers the text over the bar by offsetting it by half of the width the text leaves
        // free.
        int mTextX = pad + (manaBarW - mc.font.width(manaStr)) / 2;
        gui.drawString(mc.font, manaStr, mTextX, y, 0xFFFFFF, true);
        y += manaBarH + 4;

        // ── XP bar ────────────────────────────────────────────────────────────
        int xpBarW = 90;
        int xpBarH = 5;
        gui.fill(pad, y, pad + xpBarW, y + xpBarH, 0xFF222222); // background

        int currentLvl = levelData.getLevel();
        // From level 50 upward the bar is drawn full, whatever the XP is.
        boolean atMaxLvl = currentLvl >= 50;
        double xpNeeded = LevelingConfig.xpForNextLevel(currentLvl);
        double xpCur    = levelData.getLevelXp();
        // Example: 30 of 120 XP gives (int)(90 × 0.25) = 22 px. Math.min caps surplus XP at a full
        // bar, and a non-positive requirement gives 0.
        int xpFilledW = atMaxLvl ? xpBarW
                : xpNeeded > 0 ? (int)(xpBarW * Math.min(1.0, xpCur / xpNeeded)) : 0;

        gui.fill(pad, y, pad + xpFilledW, y + xpBarH, 0xFF55DD55);     // XP fill
        gui.fill(pad, y, pad + xpBarW, y + 1, 0xFF99FF99);            // top highlight

        // Render back weapon in offhand hotbar slot
        WeaponCapability cap = mc.player.getData(WeaponCapabilityProvider.BACK_WEAPON);
        ItemStack backWeapon = cap.getBackWeapon();
        // Positioned from screenWidth / 2 + 91 plus 13 px. On a 320-wide screen the item sits at x
        // 264, 20 px above the bottom edge.
        int offhandX = screenWidth / 2 + 91 + 13;
        int offhandY = screenHeight - 20;
        // The slot sprite is offset 10 px left and 3 px up so the 29×24 frame surrounds the 16 px
        // item.
        if (!backWeapon.isEmpty()) {
            // Draw small vanilla-style slot background
            gui.blitSprite(ResourceLocation.withDefaultNamespace("hud/hotbar_offhand_right"), offhandX - 10, offhandY - 3, 29, 24);
            gui.renderItem(backWeapon, offhandX, offhandY);
        }
        if (!backWeapon.isEmpty()) {
            gui.renderItem(backWeapon, offhandX, offhandY);
        }

        // Only the two mod swords get the cooldown bar. Any other main-hand item ends the HUD
        // here, after the level, mana, XP and back-weapon parts are already drawn.
        boolean hasSword = mc.player.getMainHandItem()
                .is(ModItems.PRISAREL_SWORD.get())
                || mc.player.getMainHandItem()
                .is(ModItems.PRISAREL_SWORD_UPGRADED.get());

        if (!hasSword) return;

        // Cooldowns are tracked per item, so the lookup must use whichever sword is actually held.
        Item prisarelSword = mc.player.getMainHandItem()
                .is(ModItems.PRISAREL_SWORD.get())
                ? ModItems.PRISAREL_SWORD.get()
                : ModItems.PRISAREL_SWORD_UPGRADED.get();
        ItemCooldowns itemCooldowns = mc.player.getCooldowns();

        if (!itemCooldowns.isOnCooldown(prisarelSword)) return;

        // The partial tick smooths the bar between game ticks.
        float cooldownProgress = itemCooldowns.getCooldownPercent(
                prisarelSword,
                event.getPartialTick().getGameTimeDeltaPartialTick(false)
        );

        // Example: a value of 0.25 from getCooldownPercent gives 0.75, so the fill is (int)(81 ×
        // 0.75) = 60 px of 81.
        float cooldownLeft = 1.0f - cooldownProgress;

        int barWidth  = 81;
        int barHeight = 7;
        // The bar's right end sits at screenWidth / 2 + 91, and the bar is 48 px above the bottom.
        // On a 320-wide screen it spans x 170 to 251.
        int barX = screenWidth  / 2 + 91 - barWidth;
        int barY = screenHeight - 48;

        gui.fill(barX, barY, barX + barWidth, barY + barHeight, 0xFF333333);

        int filled = (int)(barWidth * cooldownLeft);
        gui.fill(barX, barY, barX + filled, barY + barHeight, 0xFF8A00EB);
    }

    // =========================================================================
    // MOB LEVEL NAME TAG
    // Prefixes enemy name tags with their level and forces them to render.
    // =========================================================================
    public static void onRenderNameTag(RenderNameTagEvent event) {
        // Both checks must pass: the entity implements Enemy and is a Mob, which is the type read
        // for the level attachment.
        if (!(event.getEntity() instanceof Enemy enemy)) return;
        if (!(enemy instanceof Mob mob)) return;
        // Mobs without an assigned level keep their normal name tag.
        if (!mob.hasData(MobLevelProvider.MOB_LEVEL_DATA)) return;

        int level = mob.getData(MobLevelProvider.MOB_LEVEL_DATA);

        Component newContent = Component.literal("[Lvl " + level + "] ")
                .withStyle(s -> s.withColor(levelColor(level)))
                .append(event.getOriginalContent());

        // The prefix goes before the original content, so custom names are kept after it.
        event.setContent(newContent);
        // TRUE forces the tag to render, overriding the default visibility decision.
        event.setCanRender(TriState.TRUE);
    }

    /**
     * Thresholds are checked from the highest down. Level 30 fails 40, passes 25 and is orange;
     * level 9 and below is grey.
     */
    private static int levelColor(int level) {
        if (level >= 40) return 0xFF5555;  // red
        if (level >= 25) return 0xFFAA00;  // orange
        if (level >= 10) return 0xFFFF55;  // yellow
        return 0xAAAAAA;                   // grey
    }

    /**
     * Register the screen for the portal menu.
     */
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(PortalMenu.PORTAL_MENU.get(),
                (menu, inventory, title) -> new PortalScreen(menu, inventory, title));
    }

    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        for (var holder : ModParticles.all()) {
            // Every mod particle type uses the same CycloneParticle provider, each with its own
            // sprite set supplied by registerSpriteSet.
            event.registerSpriteSet(holder.get(), CycloneParticle.Provider::new);
        }
    }
}
