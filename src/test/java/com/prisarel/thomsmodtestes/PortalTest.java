/*
 * Tests the portal through both the player and the client. A placed portal absorbs dropped items
 * lying in its plane; a monitor beside it opens a screen that picks a recipe, shows progress and
 * crafts from those items; a printer shows and hands over the result; and the cosmic portal and
 * void damage move the player between dimensions. The helpers place a portal from the held item,
 * drop items beside it and tick once so they are taken, open the crafter by using the monitor and
 * clicking a recipe, and teleport the player then tick so the move is handled.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.blocks.PortalBorderBlock;
import com.prisarel.thomsmodtestes.client.PortalScreen;
import com.prisarel.thomsmodtestes.items.ModItems;
import com.prisarel.thomsmodtestes.portal.PortalBlockEntity;
import com.prisarel.thomsmodtestes.portal.PortalPrinterBlockEntity;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Host;

class PortalTest extends GameTest {

    /**
     * Assumes using the portal item on a position leaves the portal block at that same position.
     */
    private BlockPos portal(int x, int y, int z) {
        hold(ModBlocks.PORTAL_ITEM);
        useOn(new BlockPos(x, y, z));
        return new BlockPos(x, y, z);
    }

    /**
     * Exact coordinates let a test choose which items lie in the portal's plane.
     */
    private ItemEntity drop(double x, double y, double z, ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    private void feed(BlockPos portal, ItemStack... stacks) {
        // Each stack lands at x + 1.5, y + 0.5, z + 0.5 from the portal, a spot the first test
        // shows is absorbed.
        for (ItemStack stack : stacks) drop(portal.getX() + 1.5, portal.getY() + 0.5, portal.getZ() + 0.5, stack);
        tick(1);
    }

    private PortalBlockEntity entity(BlockPos portal) {
        return (PortalBlockEntity) level.getBlockEntity(portal);
    }

    private PortalScreen openCrafter(BlockPos monitor, int recipe) {
        useOn(monitor);
        PortalScreen screen = assertInstanceOf(PortalScreen.class, mc.screen);
        // Recipe buttons sit 28 pixels apart from x 120 at y 73, so recipe 1 is clicked at 148;
        // the frame rendered afterwards brings the screen up to date with the choice.
        click(screen, 120 + 28 * recipe, 73);
        mc.renderFrame(0, 0);
        return screen;
    }

    private void step(double x, double y, double z) {
        player.teleportTo(x, y, z);
        tick(1);
    }

    @Test
    void portalAbsorbsItemsInItsPlane() {
        BlockPos p = portal(0, 70, 5);
        ItemEntity a = drop(1.5, 70.5, 5.5, new ItemStack(Items.DIAMOND, 2));
        ItemEntity b = drop(-0.5, 69.5, 5.5, new ItemStack(Items.DIAMOND, 3));
        ItemEntity out = drop(0.5, 70.5, 6.5, new ItemStack(Items.GOLD_INGOT));
        // Diamonds at x 1.5 and -0.5 share the portal's z of 5.5, while the gold at z 6.5 is off
        // its plane and stays in the world.
        tick(1);
        List<ItemStack> absorbed = entity(p).getAbsorbedItems();
        assertEquals(1, absorbed.size());
        assertTrue(absorbed.get(0).is(Items.DIAMOND));
        // The 2 and 3 diamonds merge into a single entry of 5.
        assertEquals(5, absorbed.get(0).getCount());
        assertTrue(a.isRemoved() && b.isRemoved());
        assertTrue(out.isAlive());

        // A saved stack holds at most 99, so 133 diamonds stay in two entries and reach the client.
        feed(p, new ItemStack(Items.DIAMOND, 64), new ItemStack(Items.DIAMOND, 64));
        // This is the client level's copy, so the count shows the stored items were synced.
        var client = (PortalBlockEntity) mc.level.getBlockEntity(p);
        // 5 + 64 + 64 = 133.
        assertEquals(133, client.getAbsorbedItems().stream().mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void crafterSelectsShowsProgressAndCraftsALinkedPair() {
        BlockPos p = portal(0, 66, 3);
        BlockPos monitor = new BlockPos(0, 66, 1);
        level.setBlockAndUpdate(monitor, ModBlocks.PORTAL_MONITOR.get().defaultBlockState());
        feed(p, new ItemStack(Items.ENDER_PEARL, 4), new ItemStack(Items.GOLD_INGOT, 4), new ItemStack(Items.REDSTONE));
        PortalScreen screen = openCrafter(monitor, 0);
        // Recipe 0 was chosen through the screen, and the server-side entity records it.
        assertEquals(0, entity(p).getSelectedRecipeIndex());

        GuiGraphics frame = mc.renderFrame(0, 0);
        // The ingredient list shows redstone with a count of 2.
        assertTrue(frame.drawnText().contains("x2 " + Items.REDSTONE.getDescription().getString()));
        // 9 of the 10 ingredients fill 84 of the 94 pixels.
        assertEquals(0xFF8A00EB, frame.getPixel(274 + 83, 145));
        // The next column shows the empty-bar colour; 94 × 9 / 10 is 84.6, cut to 84 whole pixels.
        assertEquals(0xFF222244, frame.getPixel(274 + 84, 145));
        // Crafting while one item short gives the player nothing and keeps all three absorbed
        // entries.
        click(screen, 300, 165);
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty));
        assertEquals(3, entity(p).getAbsorbedItems().size());

        // One more redstone completes the recipe.
        feed(p, new ItemStack(Items.REDSTONE));
        click(screen, 300, 165);
        ItemStack pair = player.getInventory().items.get(0);
        assertTrue(pair.is(ModBlocks.TELEPORTER_ITEM.get()));
        assertEquals(2, pair.getCount());
        // The two teleporters share one stack whose custom data carries the pair id, and every
        // absorbed item is used up.
        assertTrue(pair.get(DataComponents.CUSTOM_DATA).copyTag().hasUUID("TeleporterPairId"));
        assertTrue(entity(p).getAbsorbedItems().isEmpty());
    }

    @Test
    void printerShowsTheCraftedItemAndHandsItOver() {
        BlockPos p = portal(0, 66, 3);
        BlockPos monitor = new BlockPos(0, 66, 1);
        BlockPos printer = new BlockPos(2, 66, 1);
        level.setBlockAndUpdate(monitor, ModBlocks.PORTAL_MONITOR.get().defaultBlockState());
        level.setBlockAndUpdate(printer, ModBlocks.PORTAL_PRINTER.get().defaultBlockState());
        feed(p, new ItemStack(Items.NETHER_STAR, 3), new ItemStack(Items.NETHERITE_INGOT, 5), new ItemStack(Items.DIAMOND, 10));
        // With a printer placed, crafting recipe 1 from 3 stars, 5 ingots and 10 diamonds leaves
        // the inventory empty.
        click(openCrafter(monitor, 1), 300, 165);
        assertTrue(player.getInventory().items.stream().allMatch(ItemStack::isEmpty));

        var shown = (PortalPrinterBlockEntity) mc.level.getBlockEntity(printer);
        var rendered = mc.getItemRenderer().rendered();
        int before = rendered.size();
        // One render of the printer's client block entity must draw exactly one item, the sword,
        // showing the result reached the client.
        mc.getEntityRenderDispatcher().getBlockEntityRenderDispatcher().getRenderer(shown)
                .render(shown, 1, new PoseStack(), type -> null, 0, 0);
        assertEquals(before + 1, rendered.size());
        assertTrue(rendered.get(before).stack().is(ModItems.PRISAREL_SWORD.get()));

        useOn(printer);
        assertTrue(player.getInventory().items.get(0).is(ModItems.PRISAREL_SWORD.get()));
        // Using the printer moves the sword to the player and clears what the client's printer
        // shows.
        assertTrue(shown.getDisplayedItem().isEmpty());
    }

    @Test
    void cosmicPortalTakesThePlayerThereAndBack() {
        BlockPos p = portal(0, 64, 3);
        // Placing the portal also places eight border blocks, including one a block above and to
        // the side.
        assertEquals(8, level.setBlocks().values().stream().filter(s -> s.is(ModBlocks.PORTAL_BORDER.get())).count());
        assertTrue(level.getBlockState(p.offset(1, 1, 0)).is(ModBlocks.PORTAL_BORDER.get()));
        // Game time starts at 0, as does the unset cooldown of 60.
        tick(60);
        // Two blocks above the portal the player does not travel.
        step(0.5, 66, 3.5);
        assertSame(level, player.level());

        // Stepping into the portal takes the player to (0.5, -60, 0.5) in the cosmic level, on
        // both server and client.
        step(0.5, 64, 3.5);
        ServerLevel cosmic = player.serverLevel();
        assertEquals(PortalBorderBlock.COSMIC_DIM, cosmic.dimension());
        assertEquals(new Vec3(0.5, -60, 0.5), player.position());
        assertEquals(PortalBorderBlock.COSMIC_DIM, mc.level.dimension());

        cosmic.setBlockAndUpdate(new BlockPos(0, -61, 0), ModBlocks.PORTAL_BORDER.get().defaultBlockState());
        // A return is refused until 60 ticks after the trip: still away after 59, home after 60,
        // at the exact spot the player left from.
        tick(59);
        assertSame(cosmic, player.level());
        tick(1);
        assertSame(level, player.level());
        assertEquals(new Vec3(0.5, 64, 3.5), player.position());

        // Breaking the block under the portal removes the portal with it.
        player.gameMode.destroyBlock(p.below());
        assertTrue(level.getBlockState(p).isAir());
    }

    @Test
    void voidDamageInTheCosmicDimensionSendsThePlayerBack() {
        ServerLevel cosmic = Host.server().getLevel(PortalBorderBlock.COSMIC_DIM);
        player.teleportTo(cosmic, 0.5, -100, 0.5, 0, 0);
        // Without having come through a portal, void damage is refused: hurt returns false and the
        // player neither moves nor loses health, while ordinary damage still applies, taking 20 to
        // 19.
        assertFalse(player.hurt(cosmic.damageSources().fellOutOfWorld(), 4));
        assertSame(cosmic, player.level());
        assertEquals(-100, player.getY());
        assertTrue(player.hurt(cosmic.damageSources().generic(), 1));

        player.teleportTo(level, 0.5, 64, 0.5, 0, 0);
        portal(0, 64, 3);
        tick(60);
        step(0.5, 64, 3.5);
        player.teleportTo(0.5, -100, 0.5);
        // After arriving by portal, void damage is again refused but sends the player back to the
        // entry spot; the 19 health left from the earlier hit shows the void itself did no damage.
        assertFalse(player.hurt(cosmic.damageSources().fellOutOfWorld(), 4));
        assertSame(level, player.level());
        assertEquals(new Vec3(0.5, 64, 3.5), player.position());
        assertEquals(19, player.getHealth());
    }
}
