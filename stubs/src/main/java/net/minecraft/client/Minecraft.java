// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/** The one client: its player and level, options, screen, HUD, and the keys a user presses. */
public class Minecraft {
    private static Minecraft instance;

    private final User user;
    private final Window window = new Window(480, 270);
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public final Options options = new Options();
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final Gui gui;
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    /** What reached the client: vanilla packets, chat lines and the action-bar message. */
    public final List<Packet<?>> receivedPackets = new ArrayList<>();
    public final List<Component> chat = new ArrayList<>();
    public Component overlayMessage;

    public Minecraft(User user) {
        this.user = user;
        this.gui = new Gui(this);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public User getUser() { return user; }
    public Window getWindow() { return window; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void tick() {
        if (level != null) level.tick();
        particleEngine.tick();
    }

    /** A key going down: bindings on that key are pressed, then the key event is posted. */
    public void keyPress(int key) {
        for (KeyMapping mapping : options.keyMappings) if (mapping.getKey() == key) mapping.setDown(true);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_PRESS, 0));
    }

    public void keyRelease(int key) {
        for (KeyMapping mapping : options.keyMappings) if (mapping.getKey() == key) mapping.setDown(false);
        NeoForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_RELEASE, 0));
    }

    /** Draws one frame: the HUD, then the open screen with the mouse at the given spot. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        gui.render(graphics, DeltaTracker.ONE);
        if (screen != null) screen.render(graphics, mouseX, mouseY, 1.0F);
        return graphics;
    }
}
