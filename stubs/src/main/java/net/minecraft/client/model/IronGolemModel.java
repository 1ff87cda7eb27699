// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class IronGolemModel<T extends Entity> extends EntityModel<T> {
    public IronGolemModel(ModelPart root) {}
}
