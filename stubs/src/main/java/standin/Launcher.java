// Stand-in launcher (stubs/): does the host's part for the stand-in, not the game's launcher.
package standin;

import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Loads the mods from their @Mod classes, starts the server with the user joined, lets it run a
 * second, prints what was loaded and saves one HUD frame as a PNG (first argument, default hud.png).
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Path png = Path.of(args.length > 0 ? args[0] : "hud.png");
        Host.load();
        ServerPlayer player = Host.startServer();
        for (int i = 0; i < 20; i++) Host.tick();
        Host.loadLog().forEach(line -> System.out.println("[load] " + line));
        for (ServerLevel level : Host.server().getAllLevels()) {
            System.out.println("[server] level " + level.dimension().location());
        }
        System.out.println("[server] " + player.getName().getString() + " joined at " + player.blockPosition());
        GuiGraphics frame = Minecraft.getInstance().renderFrame(0, 0);
        frame.writePng(png);
        System.out.println("[client] HUD frame written to " + png.toAbsolutePath());
        frame.drawnText().stream().distinct().forEach(text -> System.out.println("[client] HUD text: " + text));
        Minecraft.getInstance().chat.forEach(line -> System.out.println("[client] chat: " + line.getString()));
    }
}
