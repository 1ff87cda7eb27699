/*
 * Client-only mod entry point that registers NeoForge's built-in configuration screen for this mod
 * when the mod is constructed, and logs a greeting and the current user's name during client
 * setup.
 */
package com.prisarel.thomsmodtestes.client;

import com.prisarel.thomsmodtestes.thomsmodtestes;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = thomsmodtestes.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = thomsmodtestes.MODID, value = Dist.CLIENT)
public class thomsmodtestesClient {
    public thomsmodtestesClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Static so the client-side event subscriber annotation can register it; it runs once when the
     * client setup event fires.
     */
    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        thomsmodtestes.LOGGER.info("HELLO FROM CLIENT SETUP");
        thomsmodtestes.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
