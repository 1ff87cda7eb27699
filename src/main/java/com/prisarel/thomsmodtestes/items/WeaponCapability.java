package com.prisarel.thomsmodtestes.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.INBTSerializable;

/**
 * The player's back slot: one weapon, swapped with the main hand by WeaponSlotSystem.
 */
public class WeaponCapability implements INBTSerializable<CompoundTag> {

    private ItemStack backWeapon = ItemStack.EMPTY;

    public ItemStack getBackWeapon() { return backWeapon; }
    public void setBackWeapon(ItemStack stack) { this.backWeapon = stack; }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // An empty stack cannot be saved, so the key is left out and reads back as empty.
        if (!backWeapon.isEmpty()) tag.put("backWeapon", backWeapon.save(provider));
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        backWeapon = ItemStack.parseOptional(provider, tag.getCompound("backWeapon"));
    }
}
