/*
 * Declares a decorative block with no behaviour beyond plain Block; its hardness and sound come
 * from the properties passed at registration.
 */
package com.prisarel.thomsmodtestes.blocks;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

// Bloco de grama cósmica — decorativo
public class CosmicGrassBlock extends Block {
    public CosmicGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
