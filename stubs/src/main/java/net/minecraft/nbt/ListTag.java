// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A list whose entries all have the same tag type (the type of the first entry added). */
public final class ListTag implements Tag, Iterable<Tag> {
    private final List<Tag> entries = new ArrayList<>();
    private byte elementType = TAG_END;

    /** Adds the tag; throws IllegalArgumentException if its type differs from the list's. */
    public boolean add(Tag tag) {
        if (entries.isEmpty()) {
            elementType = tag.getId();
        } else if (tag.getId() != elementType) {
            throw new IllegalArgumentException("Cannot add tag of type " + tag.getId() + " to a list of type " + elementType);
        }
        return entries.add(tag);
    }

    public Tag get(int index) { return entries.get(index); }

    /** The compound at index, or a new empty compound if the index is out of range or holds something else. */
    public CompoundTag getCompound(int index) {
        if (index >= 0 && index < entries.size() && entries.get(index) instanceof CompoundTag compound) return compound;
        return new CompoundTag();
    }

    public int size() { return entries.size(); }

    public boolean isEmpty() { return entries.isEmpty(); }

    /** The type id shared by all entries, or 0 (TAG_END) while the list is empty. */
    public byte getElementType() { return entries.isEmpty() ? TAG_END : elementType; }

    @Override public byte getId() { return TAG_LIST; }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : entries) copy.add(tag.copy());
        return copy;
    }

    @Override public Iterator<Tag> iterator() { return entries.iterator(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && entries.equals(other.entries);
    }

    @Override public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < entries.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(entries.get(i));
        }
        return sb.append(']').toString();
    }
}
