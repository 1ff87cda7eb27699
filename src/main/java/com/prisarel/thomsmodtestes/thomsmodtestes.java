/*
 * Entry point that NeoForge constructs with the mod event bus. The constructor passes that bus to
 * the registers for blocks, items, client events, entities, block entities, menus, particles, the
 * creative tab and the attachment types. It also subscribes listeners for creative-tab contents
 * and for payload registration. The actual registration happens later, when the bus fires its
 * events, so static holders here and in other classes are filled only after the constructor
 * returns.
 */
package com.prisarel.thomsmodtestes;

import com.mojang.logging.LogUtils;
import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.client.ClientEvents;
import com.prisarel.thomsmodtestes.entity.ModEntities;
import com.prisarel.thomsmodtestes.entity.TeleporterBlockEntity;
import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.items.WeaponCapabilityProvider;
import com.prisarel.thomsmodtestes.leveling.PlayerLevelProvider;
import com.prisarel.thomsmodtestes.network.RequestLevelUpPacket;
import com.prisarel.thomsmodtestes.network.RequestSkillTreeChoicePacket;
import com.prisarel.thomsmodtestes.network.RequestStatNodePacket;
import com.prisarel.thomsmodtestes.network.StopTimePacket;
import com.prisarel.thomsmodtestes.network.SwapBackWeaponPacket;
import com.prisarel.thomsmodtestes.network.SyncBackWeaponPacket;
import com.prisarel.thomsmodtestes.network.SyncPlayerLevelPacket;
import com.prisarel.thomsmodtestes.network.VehicleDescentPacket;
import com.prisarel.thomsmodtestes.particle.ModParticles;
import com.prisarel.thomsmodtestes.portal.PortalBlockEntity;
import com.prisarel.thomsmodtestes.portal.PortalMenu;
import com.prisarel.thomsmodtestes.portal.PortalPrinterBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(thomsmodtestes.MODID)
public class thomsmodtestes
{
    /**
     * This namespace is used by every DeferredRegister and resource key in the mod, including the
     * cosmic dimension key.
     */
    public static final String MODID = "thomsmodtestes";
    /**
     * Shared logger; the portal border writes its teleport trace through it.
     */
    public static final Logger LOGGER = LogUtils.getLogger();
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister
            .create(Registries.CREATIVE_MODE_TAB, MODID);

    /**
     * The tab is placed after the vanilla combat tab. Its icon is a supplier, so the item is read
     * only once registries are filled.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> THOMSMOD_TAB = CREATIVE_MODE_TABS
            .register("thomsmod_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.thomsmodtestes"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> ModItems.PRISAREL_MOD_ICON.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items appear in the tab in exactly this order.
                        output.accept(ModBlocks.BLOCO_REDONDO_ITEM.get());
                        // Passes the block itself; accept takes an ItemLike, and a block resolves
                        // to its registered item.
                        output.accept(ModBlocks.PRISAREL_HELMET_BLOCK.get());
                        output.accept(ModItems.FRAGILE_SWORD.get());
                        output.accept(ModItems.PRISAREL_SWORD.get());
                        output.accept(ModItems.PRISAREL_HELMET.get());
                        output.accept(ModItems.PRISAREL_CHESTPLATE.get());
                        output.accept(ModItems.PRISAREL_LEGGINGS.get());
                        output.accept(ModItems.PRISAREL_BOOTS.get());
                        output.accept(ModItems.PRISAREL_SWORD_UPGRADED.get());
                        output.accept(ModItems.FLYING_VEHICLE_ITEM.get());
                        output.accept(ModBlocks.PORTAL_ITEM.get());
                        output.accept(ModItems.IRON_COLOSSUS_ITEM.get());
                        output.accept(ModBlocks.PORTAL_MONITOR_ITEM.get());
                        output.accept(ModBlocks.PORTAL_PRINTER_ITEM.get());
                        output.accept(ModBlocks.TELEPORTER_ITEM.get());
                        output.accept(ModBlocks.COSMIC_GRASS_ITEM.get());
                    })
                    .build());

    /**
     * NeoForge passes the mod's own event bus here. Registry holders attach to this bus, not to
     * the game event bus.
     */
    public thomsmodtestes(IEventBus modEventBus, ModContainer modContainer)
    {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);

        ClientEvents.register(modEventBus);
        ModEntities.register(modEventBus);
        PortalBlockEntity.register(modEventBus);
        PortalPrinterBlockEntity.register(modEventBus);
        PortalMenu.register(modEventBus);
        TeleporterBlockEntity.register(modEventBus);
        ModParticles.register(modEventBus);

        CREATIVE_MODE_TABS.register(modEventBus);

        // Instance method reference: the listener is bound to this mod object.
        modEventBus.addListener(this::addCreative);
        // Static method reference; the handler needs no instance state.
        modEventBus.addListener(thomsmodtestes::registerPackets);

        // Attachment-type registers go on the same bus, so their types exist before any attachment
        // data is read.
        WeaponCapabilityProvider.ATTACHMENT_TYPES.register(modEventBus);
        PlayerLevelProvider.ATTACHMENT_TYPES.register(modEventBus);
    }

    private static void registerPackets(RegisterPayloadHandlersEvent event) {
        // The version string "1" labels this channel of payloads, and client and server must agree
        // on it.
        final var registrar = event.registrar("1");

        // playToServer payloads travel from client to server, and playToClient payloads from
        // server to client. Six go to the server and two to the client.
        registrar.playToServer(StopTimePacket.TYPE, StopTimePacket.CODEC, StopTimePacket::handle);
        registrar.playToServer(SwapBackWeaponPacket.TYPE, SwapBackWeaponPacket.CODEC, SwapBackWeaponPacket::handle);
        registrar.playToClient(SyncBackWeaponPacket.TYPE, SyncBackWeaponPacket.CODEC, SyncBackWeaponPacket::handle);
        registrar.playToServer(VehicleDescentPacket.TYPE, VehicleDescentPacket.CODEC, VehicleDescentPacket::handle);
        registrar.playToClient(SyncPlayerLevelPacket.TYPE, SyncPlayerLevelPacket.CODEC, SyncPlayerLevelPacket::handle);
        registrar.playToServer(RequestLevelUpPacket.TYPE, RequestLevelUpPacket.CODEC, RequestLevelUpPacket::handle);
        registrar.playToServer(RequestSkillTreeChoicePacket.TYPE, RequestSkillTreeChoicePacket.CODEC, RequestSkillTreeChoicePacket::handle);
        registrar.playToServer(RequestStatNodePacket.TYPE, RequestStatNodePacket.CODEC, RequestStatNodePacket::handle);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event)
    {
        // Tab keys are interned ResourceKeys, so == identifies the vanilla building-blocks tab.
        // These two items also appear in the mod's own tab.
        if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(ModBlocks.BLOCO_REDONDO_ITEM.get());
            event.accept(ModItems.FRAGILE_SWORD.get());
        }
    }
}
