/*
 * Checks that a teleporter pair made by PortalRecipes links the two blocks placed from it, carries
 * the player between them with a cooldown, and unlinks when one is broken. The place helper puts
 * the stack in the main hand, uses it on a position and returns the block entity found there.
 */
package com.prisarel.thomsmodtestes;

import static org.junit.jupiter.api.Assertions.*;

import com.prisarel.thomsmodtestes.blocks.ModBlocks;
import com.prisarel.thomsmodtestes.entity.TeleporterBlockEntity;
import com.prisarel.thomsmodtestes.portal.PortalRecipes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class TeleporterTest extends GameTest {

    private TeleporterBlockEntity place(ItemStack stack, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        useOn(pos);
        return (TeleporterBlockEntity) level.getBlockEntity(pos);
    }

    @Test
    void pairLinksTeleportsAndUnlinks() {
        List<ItemStack> pair = PortalRecipes.createTeleporterPair();
        BlockPos a = new BlockPos(0, 64, 3);
        BlockPos b = new BlockPos(5, 64, 3);
        TeleporterBlockEntity first = place(pair.get(0), a);
        TeleporterBlockEntity second = place(pair.get(1), b);
        // Each block links to the other's position once both are placed.
        assertEquals(b, first.getLinkedPos());
        assertEquals(a, second.getLinkedPos());

        player.teleportTo(0.5, 64, 3.5);
        tick(1);
        // After one tick on the first block the player is at the second block's x and z centre, at
        // y 64.5.
        assertEquals(new Vec3(5.5, 64.5, 3.5), player.position());
        tick(39);
        assertEquals(new Vec3(5.5, 64.5, 3.5), player.position());
        tick(1);
        // The player stays for 39 more ticks and is sent back on the 40th, so 40 ticks pass before
        // a return trip.
        assertEquals(new Vec3(0.5, 64.5, 3.5), player.position());

        player.gameMode.destroyBlock(b);
        assertFalse(first.isLinked());
        // A plain teleporter item, with no pair id, placed where the partner stood links to
        // nothing and does not relink the first block.
        TeleporterBlockEntity plain = place(new ItemStack(ModBlocks.TELEPORTER_ITEM.get()), b);
        assertFalse(plain.isLinked());
        assertNull(plain.getPairId());
        assertFalse(first.isLinked());
        player.gameMode.destroyBlock(a);
    }
}
