// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.network.codec;

import java.util.function.Function;

/** Writes values of type V to a buffer B and reads them back. */
public interface StreamCodec<B, V> extends StreamEncoder<B, V>, StreamDecoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public void encode(B buf, V value) { encoder.encode(buf, value); }
            @Override public V decode(B buf) { return decoder.decode(buf); }
        };
    }

    /** Codec for a value made of one field: writes getter(value) with codec, reads it back through factory. */
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec, Function<C, T1> getter, Function<T1, C> factory) {
        return new StreamCodec<>() {
            @Override public void encode(B buf, C value) { codec.encode(buf, getter.apply(value)); }
            @Override public C decode(B buf) { return factory.apply(codec.decode(buf)); }
        };
    }
}
