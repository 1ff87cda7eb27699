// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public static AttributeMap of(AttributeSupplier supplier) {
        return supplier == null ? new AttributeMap() : supplier.createMap();
    }

    void put(AttributeInstance instance) {
        instances.put(instance.getAttribute(), instance);
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute);
    }

    /** Gives another copy of the entity the same base values and modifiers, as the server sends them. */
    public void copyTo(AttributeMap other) {
        instances.forEach((attribute, instance) -> instance.copyTo(other.instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, 0))));
    }
}
