/*
 * Gives the player the item a PortalPrinterBlockEntity is showing when the block is used with an
 * empty hand. The block creates that entity, and a use on the server reads the displayed stack,
 * clears the printer, then moves the stack into the player's inventory or drops it.
 */
package com.prisarel.thomsmodtestes.blocks;

import com.prisarel.thomsmodtestes.portal.PortalPrinterBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Shows what the portal crafter made and hands it to the player who uses it.
 */
public class PortalPrinterBlock extends Block implements EntityBlock {

    public PortalPrinterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PortalPrinterBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Only the server changes the printer, and an empty display makes the use change nothing.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof PortalPrinterBlockEntity printer
                && !printer.getDisplayedItem().isEmpty()) {
            ItemStack stack = printer.getDisplayedItem();
            // The printer is cleared before the item is handed over, and setDisplayedItem stores a
            // new empty stack, so the instance held in stack is no longer the printer's. Clearing
            // also resends the printer to clients, so the floating item disappears.
            printer.setDisplayedItem(ItemStack.EMPTY);
            // Items that do not fit in the inventory are dropped in the world.
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }
}
