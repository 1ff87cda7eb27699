/*
 * Registers all of the mod's items through one deferred register: an icon, three swords, four
 * netherite armour pieces and two items that place entities. register must be given the mod event
 * bus, and each supplier runs only at registration. EntityPlacerItem spawns its entity on the
 * server at the clicked block and uses up one item unless the player is in creative.
 */
package com.prisarel.thomsmodtestes.items;

import com.prisarel.thomsmodtestes.entity.ModEntities;
import com.prisarel.thomsmodtestes.thomsmodtestes;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(thomsmodtestes.MODID);

    // Only used as the creative tab icon
    public static final DeferredItem<Item> PRISAREL_MOD_ICON = ITEMS.registerSimpleItem("prisarel_mod_icon");

    // ── Espadas
    // Must be damageable, so ModEvents' hurtAndBreak breaks it on its first hit
    public static final DeferredItem<SwordItem> FRAGILE_SWORD = ITEMS.register("fragile_sword",
            () -> new SwordItem(Tiers.WOOD, new Item.Properties().durability(1)));
    /**
     * Both swords have the netherite tier and default properties, so here they differ only by
     * registry name.
     */
    public static final DeferredItem<SwordItem> PRISAREL_SWORD = ITEMS.register("prisarel_sword",
            () -> new SwordItem(Tiers.NETHERITE, new Item.Properties()));
    public static final DeferredItem<SwordItem> PRISAREL_SWORD_UPGRADED = ITEMS.register("prisarel_sword_upgraded",
            () -> new SwordItem(Tiers.NETHERITE, new Item.Properties()));

    // ── Armadura (the effects live in ModEvents and the mixin)
    public static final DeferredItem<ArmorItem> PRISAREL_HELMET = ITEMS.register("prisarel_helmet",
            () -> new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.HELMET, new Item.Properties()));
    public static final DeferredItem<ArmorItem> PRISAREL_CHESTPLATE = ITEMS.register("prisarel_chestplate",
            () -> new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
    public static final DeferredItem<ArmorItem> PRISAREL_LEGGINGS = ITEMS.register("prisarel_leggings",
            () -> new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.LEGGINGS, new Item.Properties()));
    public static final DeferredItem<ArmorItem> PRISAREL_BOOTS = ITEMS.register("prisarel_boots",
            () -> new ArmorItem(ArmorMaterials.NETHERITE, ArmorItem.Type.BOOTS, new Item.Properties()));

    // ── Veículos
    public static final DeferredItem<Item> FLYING_VEHICLE_ITEM = ITEMS.register("flying_vehicle",
            () -> new EntityPlacerItem(ModEntities.FLYING_VEHICLE, new Item.Properties()));
    /**
     * The same placer class serves both vehicles; only the entity type supplier differs.
     */
    public static final DeferredItem<Item> IRON_COLOSSUS_ITEM = ITEMS.register("iron_colossus",
            () -> new EntityPlacerItem(ModEntities.IRON_COLOSSUS, new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

    /**
     * Used on a block, places its entity on top of the clicked block's centre, facing the way the
     * player looks.
     */
    private static class EntityPlacerItem extends Item {
        /**
         * Kept as a supplier and resolved in useOn on each use, not when the item is constructed.
         */
        private final Supplier<? extends EntityType<?>> entityType;

        EntityPlacerItem(Supplier<? extends EntityType<?>> entityType, Item.Properties properties) {
            super(properties);
            this.entityType = entityType;
        }

        @Override
        public InteractionResult useOn(UseOnContext context) {
            Level level = context.getLevel();
            // The entity is only made on the server, which sends it to the clients.
            if (!level.isClientSide()) {
                // create may return null; then nothing spawns and no item is used, yet the method
                // still reports success.
                Entity entity = entityType.get().create(level);
                if (entity != null) {
                    BlockPos pos = context.getClickedPos();
                    Player player = context.getPlayer();
                    // Clicking the block at (10, 64, -3) places the entity at (10.5, 65, -2.5),
                    // with pitch 0. The clicked face is ignored, so clicking the side of a block
                    // still spawns the entity on top of that block.
                    entity.moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5,
                            player != null ? player.getYRot() : 0, 0);
                    level.addFreshEntity(entity);
                    // Creative players keep the item.
                    if (player == null || !player.getAbilities().instabuild) {
                        // With no player the item is always used up.
                        context.getItemInHand().shrink(1);
                    }
                }
            }
            // On the client this reports success without spawning, which lets the hand swing while
            // the server does the work.
            return InteractionResult.sidedSuccess(level.isClientSide());
        }
    }
}
