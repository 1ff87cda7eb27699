/*
 * Keeps a fixed, ordered list of portal recipes, each pairing a result stack with the counted
 * ingredient stacks it needs. A recipe's position in RECIPES is the index that the portal menu
 * selects and the portal saves. createTeleporterPair builds the two linked teleporter stacks that
 * are handed out when the teleporter recipe is crafted.
 */
package com.prisarel.thomsmodtestes.portal;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.items.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public class PortalRecipes {

    public record Recipe(ItemStack result, List<ItemStack> ingredients) {}

    /**
     * Filled once in the static block below. Entry order defines ids 0, 1 and 2, so reordering
     * changes which recipe a saved portal has selected.
     */
    public static final List<Recipe> RECIPES = new ArrayList<>();

    static {

        
        // Index 0, which is also the recipe a portal ends up on when loaded without a saved
        // selection.
        RECIPES.add(new Recipe(
            new ItemStack(ModBlocks.TELEPORTER_ITEM.get()),
            List.of(
                new ItemStack(Items.ENDER_PEARL, 4),
                new ItemStack(Items.GOLD_INGOT, 4),
                new ItemStack(Items.REDSTONE, 2)
            )
        ));

        RECIPES.add(new Recipe(
            new ItemStack(ModItems.PRISAREL_SWORD.get()),
            List.of(
                new ItemStack(Items.NETHER_STAR, 3),
                new ItemStack(Items.NETHERITE_INGOT, 5),
                new ItemStack(Items.DIAMOND, 10)
            )
        ));

        // The ingredient is a whole sword from recipe 1, matched with isSameItem, so only the item
        // type is compared and the stack's data is ignored.
        RECIPES.add(new Recipe(
            new ItemStack(ModItems.PRISAREL_SWORD_UPGRADED.get()),
            List.of(
                new ItemStack(ModItems.PRISAREL_SWORD.get(), 1),
                new ItemStack(Items.NETHERITE_INGOT, 2),
                new ItemStack(Items.NETHER_STAR, 1)
            )
        ));
    }

    // Two teleporter items that share the same random pair id
    public static List<ItemStack> createTeleporterPair() {
        // One UUID is shared by both stacks, and each call draws a fresh random one, so separate
        // pairs never share an id.
        UUID newPairId = UUID.randomUUID();
        
        ItemStack stack1 = new ItemStack(ModBlocks.TELEPORTER_ITEM.get());
        CompoundTag tag1 = new CompoundTag();
        // The id sits under TeleporterPairId in the stack's custom data component, and both stacks
        // use the same key.
        tag1.putUUID("TeleporterPairId", newPairId);
        stack1.set(DataComponents.CUSTOM_DATA, CustomData.of(tag1));
        
        ItemStack stack2 = new ItemStack(ModBlocks.TELEPORTER_ITEM.get());
        CompoundTag tag2 = new CompoundTag();
        tag2.putUUID("TeleporterPairId", newPairId);
        stack2.set(DataComponents.CUSTOM_DATA, CustomData.of(tag2));
        
        return List.of(stack1, stack2);
    }
}
