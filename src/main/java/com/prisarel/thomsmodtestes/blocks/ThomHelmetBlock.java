/*
 * A plain block that adds nothing to Block; all its behaviour comes from the properties passed in.
 */
package com.prisarel.thomsmodtestes.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

// Bloco do capacete de Thom — decorativo
public class ThomHelmetBlock extends Block {
    public ThomHelmetBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
