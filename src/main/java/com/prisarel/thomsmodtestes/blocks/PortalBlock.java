package com.prisarel.thomsmodtestes.blocks;

import com.prisarel.thomsmodtestes.portal.PortalBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * Centre of the cosmic portal. It absorbs items (see ModEvents) into its PortalBlockEntity and
 * rings itself with a border in the plane it faces.
 */
public class PortalBlock extends Block implements EntityBlock {

    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    public PortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the player who places it.
        return defaultBlockState().setValue(FACING, context.getNearestLookingDirection().getOpposite());
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PortalBlockEntity(pos, state);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        // Only a newly placed portal gets a border, and only on the server.
        if (level.isClientSide() || oldState.is(this)) return;

        Direction facing = state.getValue(FACING);
        // The 8 cells around the portal in its own plane, the same plane
        // ModEvents.onPortalItemAbsorb uses; occupied cells are left alone.
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) continue;
                BlockPos p = switch (facing) {
                    case UP, DOWN -> pos.offset(a, 0, b);
                    case NORTH, SOUTH -> pos.offset(a, b, 0);
                    default -> pos.offset(0, a, b);
                };
                if (level.getBlockState(p).isAir()) {
                    level.setBlock(p, ModBlocks.PORTAL_BORDER.get().defaultBlockState(), Block.UPDATE_ALL);
                }
            }
        }
    }
}
