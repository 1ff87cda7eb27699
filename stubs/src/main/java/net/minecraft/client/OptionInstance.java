// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() { return value; }

    public void set(T value) { this.value = value; }
}
