// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return wrap(new Random()); }

    static RandomSource create(long seed) { return wrap(new Random(seed)); }

    private static RandomSource wrap(Random random) {
        return new RandomSource() {
            @Override public int nextInt(int bound) { return random.nextInt(bound); }
            @Override public double nextDouble() { return random.nextDouble(); }
            @Override public float nextFloat() { return random.nextFloat(); }
            @Override public boolean nextBoolean() { return random.nextBoolean(); }
            @Override public double nextGaussian() { return random.nextGaussian(); }
        };
    }

    /** Uniform in [0, bound). */
    int nextInt(int bound);

    /** Uniform in [0, 1). */
    double nextDouble();

    float nextFloat();

    boolean nextBoolean();

    double nextGaussian();
}
