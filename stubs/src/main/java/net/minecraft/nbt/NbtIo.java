// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Binary form of a compound: type byte 10, an empty name (writeUTF), then the payload. A compound
 * payload is a run of (type byte, name, payload) entries closed by a 0 byte; a list payload is the
 * element type byte, an int count and the payloads; strings use writeUTF; numbers are big-endian.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {}

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        writePayload(tag, out);
    }

    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound, found type " + type);
        in.readUTF();
        return (CompoundTag) readPayload(type, in, 0);
    }

    private static void writePayload(Tag tag, DataOutput out) throws IOException {
        switch (tag.getId()) {
            case Tag.TAG_BYTE -> out.writeByte(((ByteTag) tag).value());
            case Tag.TAG_INT -> out.writeInt(((IntTag) tag).value());
            case Tag.TAG_LONG -> out.writeLong(((LongTag) tag).value());
            case Tag.TAG_FLOAT -> out.writeFloat(((FloatTag) tag).value());
            case Tag.TAG_DOUBLE -> out.writeDouble(((DoubleTag) tag).value());
            case Tag.TAG_STRING -> out.writeUTF(((StringTag) tag).value());
            case Tag.TAG_INT_ARRAY -> {
                int[] values = ((IntArrayTag) tag).getAsIntArray();
                out.writeInt(values.length);
                for (int v : values) out.writeInt(v);
            }
            case Tag.TAG_LIST -> {
                ListTag list = (ListTag) tag;
                out.writeByte(list.getElementType());
                out.writeInt(list.size());
                for (Tag entry : list) writePayload(entry, out);
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = (CompoundTag) tag;
                for (String key : compound.getAllKeys()) {
                    Tag entry = compound.get(key);
                    out.writeByte(entry.getId());
                    out.writeUTF(key);
                    writePayload(entry, out);
                }
                out.writeByte(Tag.TAG_END);
            }
            default -> throw new IOException("Cannot write tag type " + tag.getId());
        }
    }

    private static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > MAX_DEPTH) throw new IOException("Tag nested deeper than " + MAX_DEPTH);
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int length = checkedLength(in.readInt());
                // Grown as ints arrive, so a corrupt length fails at end of input instead of allocating it all.
                int[] values = new int[Math.min(length, 1024)];
                for (int i = 0; i < length; i++) {
                    if (i == values.length) values = Arrays.copyOf(values, Math.min(length, values.length * 2));
                    values[i] = in.readInt();
                }
                return new IntArrayTag(values);
            }
            case Tag.TAG_LIST: {
                byte elementType = in.readByte();
                int size = checkedLength(in.readInt());
                if (size > 0 && elementType == Tag.TAG_END) throw new IOException("Non-empty list without element type");
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(readPayload(elementType, in, depth + 1));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, readPayload(t, in, depth + 1));
                }
                return compound;
            }
            // Short (2), byte array (7) and long array (12) tags fail here, while Minecraft reads
            // them.
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }

    private static int checkedLength(int length) throws IOException {
        if (length < 0) throw new IOException("Negative length " + length);
        return length;
    }
}
