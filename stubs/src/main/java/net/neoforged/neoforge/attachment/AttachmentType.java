// Stand-in for NeoForge (stubs/): plain replacement written from the mod's calls, not the game.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.common.util.INBTSerializable;

/** A kind of data attached to entities or block entities, with its default and how it is saved. */
public class AttachmentType<T> {
    final Supplier<T> defaultValue;
    private final Saver<T> saver;
    final boolean copyOnDeath;
    /** How the value is sent to clients; null when it is not synced. */
    final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.saver = builder.saver;
        this.copyOnDeath = builder.copyOnDeath;
        this.syncCodec = builder.syncCodec;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    public static <S extends Tag, T extends INBTSerializable<S>> Builder<T> serializable(Supplier<T> defaultValue) {
        Builder<T> builder = new Builder<>(defaultValue);
        builder.saver = new Saver<>() {
            @Override public Tag write(T value, HolderLookup.Provider provider) { return value.serializeNBT(provider); }

            @Override
            @SuppressWarnings("unchecked")
            public T read(Tag tag, HolderLookup.Provider provider) {
                T value = defaultValue.get();
                value.deserializeNBT(provider, (S) tag);
                return value;
            }
        };
        return builder;
    }

    /** Null when the attachment is not saved. */
    Tag write(T value, HolderLookup.Provider provider) {
        return saver == null ? null : saver.write(value, provider);
    }

    T read(Tag tag, HolderLookup.Provider provider) {
        return saver.read(tag, provider);
    }

    interface Saver<T> {
        Tag write(T value, HolderLookup.Provider provider);

        T read(Tag tag, HolderLookup.Provider provider);
    }

    public static class Builder<T> {
        private final Supplier<T> defaultValue;
        private Saver<T> saver;
        private boolean copyOnDeath;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.saver = new Saver<>() {
                // The provider is ignored here; the game encodes through registry-aware ops built
                // from it.
                @Override public Tag write(T value, HolderLookup.Provider provider) { return codec.encode(value); }
                @Override public T read(Tag tag, HolderLookup.Provider provider) { return codec.decode(tag); }
            };
            return this;
        }

        /**
         * The flag is set without the game's check, which throws IllegalStateException when no
         * serializer was set first.
         */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            this.syncCodec = codec;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
