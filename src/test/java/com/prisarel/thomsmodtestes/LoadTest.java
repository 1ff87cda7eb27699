/*
 * Checks what loading the mod leaves behind: the count of mod-namespace entries in each registry,
 * client key mappings, renderers and particle providers. It also covers the portal menu screen,
 * the config screen extension and the startup log. Separate tests check the creative tab contents
 * in order and the custom health bar drawn in place of the hearts.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.client.ClientEvents;
import com.prisarel.thomsmodtestes.client.PortalScreen;
import com.prisarel.thomsmodtestes.entity.ModEntities;
import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.portal.PortalMenu;
import com.prisarel.thomsmodtestes.portal.PortalPrinterBlockEntity;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Network;

class LoadTest extends GameTest {

    /**
     * Counts only ids whose namespace equals the mod id.
     */
    private static long modEntries(Iterable<ResourceLocation> ids) {
        long n = 0;
        for (ResourceLocation id : ids) if (id.getNamespace().equals(thomsmodtestes.MODID)) n++;
        return n;
    }

    @Test
    void loadsEveryRegisterAndClientHook() {
        assertEquals(8, modEntries(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(17, modEntries(BuiltInRegistries.ITEM.keySet()));
        assertEquals(2, modEntries(BuiltInRegistries.ENTITY_TYPE.keySet()));
        assertEquals(3, modEntries(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet()));
        assertEquals(9, modEntries(BuiltInRegistries.PARTICLE_TYPE.keySet()));
        assertEquals(1, modEntries(BuiltInRegistries.MENU.keySet()));
        assertEquals(1, modEntries(BuiltInRegistries.CREATIVE_MODE_TAB.keySet()));
        assertEquals(3, modEntries(NeoForgeRegistries.ATTACHMENT_TYPES.keySet()));
        assertEquals(8, modEntries(Network.PAYLOADS.keySet()));

        // The iron colossus type must build with a base max health of 5000.
        var colossus = ModEntities.IRON_COLOSSUS.get().create(level);
        assertEquals(5000.0, colossus.getAttribute(Attributes.MAX_HEALTH).getBaseValue());

        // All four mod key mappings must be in the client options list.
        assertTrue(mc.options.keyMappings.containsAll(List.of(ClientEvents.STOP_TIME_KEY,
                ClientEvents.WEAPON_SLOT_KEY, ClientEvents.DESCEND_KEY, ClientEvents.LEVEL_SCREEN_KEY)));
        var renderers = mc.getEntityRenderDispatcher();
        assertNotNull(renderers.renderers.get(ModEntities.FLYING_VEHICLE.get()));
        assertNotNull(renderers.renderers.get(ModEntities.IRON_COLOSSUS.get()));
        assertNotNull(renderers.getBlockEntityRenderDispatcher().renderers.get(PortalPrinterBlockEntity.PRINTER_BE.get()));
        // Nine particle providers, one per particle type counted above.
        assertEquals(9, mc.particleEngine.providerCount());

        // The menu's extra data holds a block position followed by a boolean.
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf();
        data.writeBlockPos(BlockPos.ZERO);
        data.writeBoolean(false);
        PortalMenu menu = PortalMenu.PORTAL_MENU.get().create(1, mc.player.getInventory(), data);
        assertTrue(MenuScreens.create(menu, mc.player.getInventory(), Component.empty()) instanceof PortalScreen);

        // The mod container must offer a config screen factory.
        assertTrue(Host.mods().get(thomsmodtestes.MODID).getCustomExtension(IConfigScreenFactory.class).isPresent());
        // LOAD_LOG holds what went to standard error while GameTest's static block loaded the mod,
        // including the user name line.
        assertTrue(LOAD_LOG.contains("HELLO FROM CLIENT SETUP"), LOAD_LOG);
        assertTrue(LOAD_LOG.contains("MINECRAFT NAME >> " + Host.USERNAME), LOAD_LOG);
    }

    @Test
    void creativeTabsListTheModsEntries() {
        CreativeModeTab tab = thomsmodtestes.THOMSMOD_TAB.get();
        // The list is compared in order, so the tab must show exactly this sequence; the icon item
        // is not in it.
        List<ItemLike> expected = List.of(ModBlocks.BLOCO_REDONDO_ITEM, ModBlocks.PRISAREL_HELMET_BLOCK, ModItems.FRAGILE_SWORD,
                ModItems.PRISAREL_SWORD, ModItems.PRISAREL_HELMET, ModItems.PRISAREL_CHESTPLATE, ModItems.PRISAREL_LEGGINGS,
                ModItems.PRISAREL_BOOTS, ModItems.PRISAREL_SWORD_UPGRADED, ModItems.FLYING_VEHICLE_ITEM, ModBlocks.PORTAL_ITEM,
                ModItems.IRON_COLOSSUS_ITEM, ModBlocks.PORTAL_MONITOR_ITEM, ModBlocks.PORTAL_PRINTER_ITEM,
                ModBlocks.TELEPORTER_ITEM, ModBlocks.COSMIC_GRASS_ITEM);
        assertEquals(expected.stream().map(ItemLike::asItem).toList(), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertTrue(tab.getIconItem().is(ModItems.PRISAREL_MOD_ICON.get()));

        // The vanilla building blocks tab must list exactly these two mod items.
        CreativeModeTab building = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.withDefaultNamespace("building_blocks"));
        assertEquals(List.of(ModBlocks.BLOCO_REDONDO_ITEM.get(), ModItems.FRAGILE_SWORD.get()),
                building.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void healthBarReplacesTheHeartsWithTheServersHealth() {
        // The bar sits at x 480 / 2 - 91 = 149 and y 270 - 39 = 231 on a 480 by 270 HUD.
        int x = 480 / 2 - 91;
        int y = 270 - 39;
        // 3.5 damage leaves 16.5, shown rounded as 17 / 20.
        player.hurt(player.damageSources().generic(), 3.5F);
        tick(11);
        GuiGraphics frame = mc.renderFrame(0, 0);
        assertTrue(frame.drawnText().contains("17 / 20"), frame.drawnText()::toString);
        // 16.5 of 20 health fills 68 of the 83 pixels.
        assertEquals(0xFFFF3333, frame.getPixel(x + 60, y + 9));
        // A further 6.25 leaves 10.25, and 10.25 / 20 * 83 is about 42.5 pixels, so x + 45 is past
        // the fill.
        player.hurt(player.damageSources().generic(), 6.25F);
        tick(1);
        frame = mc.renderFrame(0, 0);
        assertTrue(frame.drawnText().contains("10 / 20"), frame.drawnText()::toString);
        assertEquals(0xFF1A0000, frame.getPixel(x + 45, y + 9));

        // A +14 modifier raises max health to 34 while health stays 10.25; the text follows the
        // new maximum.
        player.getAttribute(Attributes.MAX_HEALTH).addPermanentModifier(new AttributeModifier(
                ResourceLocation.fromNamespaceAndPath("test", "bonus"), 14, AttributeModifier.Operation.ADD_VALUE));
        tick(1);
        frame = mc.renderFrame(0, 0);
        assertTrue(frame.drawnText().contains("10 / 34"), frame.drawnText()::toString);
        // 10.25 of 34 health fills 25 of the 83 pixels.
        assertEquals(0xFFFF3333, frame.getPixel(x + 20, y + 9));
        assertEquals(0xFF1A0000, frame.getPixel(x + 30, y + 9));
    }
}
