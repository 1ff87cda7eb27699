// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;

/** Records each item render (stack, display context, pose translation, overlay) instead of drawing it. */
public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, Vector3f translation, int overlay) {
    }

    private final List<Rendered> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        if (stack.isEmpty()) return;
        Vector3f translation = poseStack.last().pose().getTranslation(new Vector3f());
        rendered.add(new Rendered(stack.copy(), displayContext, translation, packedOverlay));
    }

    public List<Rendered> rendered() {
        return Collections.unmodifiableList(rendered);
    }
}
