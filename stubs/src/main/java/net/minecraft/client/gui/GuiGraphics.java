// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Vector3f;

/**
 * Paints GUI calls into an ARGB image and keeps a record of the text, textures and items drawn.
 * Coordinates pass through the pose stack's current matrix.
 */
public class GuiGraphics {
    private static final Map<ResourceLocation, Optional<BufferedImage>> TEXTURES = new ConcurrentHashMap<>();

    private final BufferedImage image;
    private final PoseStack pose = new PoseStack();
    private final List<String> drawnText = new ArrayList<>();
    private final List<ResourceLocation> blitted = new ArrayList<>();
    private final List<ItemStack> renderedItems = new ArrayList<>();

    /**
     * Unlike the game's GuiGraphics, which draws through a render buffer to the screen, this one
     * paints into its own image of the given size, read back by getPixel and writePng.
     */
    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] a = toScreen(x1, y1);
        int[] b = toScreen(x2, y2);
        for (int y = Math.min(a[1], b[1]); y < Math.max(a[1], b[1]); y++) {
            for (int x = Math.min(a[0], b[0]); x < Math.max(a[0], b[0]); x++) {
                blend(x, y, color);
            }
        }
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    /** Returns the x just past the drawn text. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        drawnText.add(Font.strip(text));
        // An 0xRRGGBB colour (alpha byte 0) is drawn opaque.
        if ((color >>> 24) == 0 && (color & 0xFFFFFF) != 0) color |= 0xFF000000;
        // The game makes any colour with alpha below 4 opaque; here only alpha 0 with some RGB is
        // made opaque, so a colour of exactly 0 draws nothing.
        if (dropShadow) paintText(text, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | (color & 0xFF000000));
        paintText(text, x, y, color);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color) {
        return drawString(font, text.text(), x, y, color, true);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    /** A 16x16 box in a colour taken from the item's registry id. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        renderedItems.add(stack);
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        fill(x, y, x + 16, y + 16, 0xFF000000 | (String.valueOf(id).hashCode() & 0xFFFFFF));
    }

    /** Vanilla GUI sprites are not shipped, so a sprite is a plain grey box. */
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        fill(x, y, x + width, y + height, 0xFF8B8B8B);
    }

    /**
     * Draws the region (u, v, uWidth, vHeight) of a texture texW x texH into width x height at
     * (x, y). A texture missing from the classpath is drawn as a magenta and black checker.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int texW, int texH) {
        int[] a = toScreen(x, y);
        int[] b = toScreen(x + width, y + height);
        int w = b[0] - a[0];
        int h = b[1] - a[1];
        if (w <= 0 || h <= 0) return;
        BufferedImage src = texture(texture);
        if (src != null) blitted.add(texture);
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int color;
                if (src == null) {
                    color = (dx * 2 / w + dy * 2 / h) % 2 == 0 ? 0xFFF800F8 : 0xFF000000;
                } else {
                    int sx = (int) ((u + (dx + 0.5f) * uWidth / w) / texW * src.getWidth());
                    int sy = (int) ((v + (dy + 0.5f) * vHeight / h) / texH * src.getHeight());
                    color = src.getRGB(Math.min(Math.max(sx, 0), src.getWidth() - 1),
                            Math.min(Math.max(sy, 0), src.getHeight() - 1));
                }
                blend(a[0] + dx, a[1] + dy, color);
            }
        }
    }

    public void renderTooltip(Font font, Component text, int x, int y) {
        tooltip(font, List.of(text.getString()), x, y);
    }

    public void renderTooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
        tooltip(font, lines.stream().map(FormattedCharSequence::text).toList(), x, y);
    }

    /**
     * Only a flat background is filled behind the lines, without the border the game's tooltip
     * draws.
     */
    private void tooltip(Font font, List<String> lines, int x, int y) {
        if (lines.isEmpty()) return;
        int w = 0;
        for (String line : lines) w = Math.max(w, font.width(line));
        int h = 8 + (lines.size() - 1) * 10;
        int tx = x + 12;
        int ty = y - 12;
        if (tx + w + 4 > image.getWidth()) tx = Math.max(4, x - 16 - w);
        if (ty + h + 4 > image.getHeight()) ty = image.getHeight() - h - 4;
        ty = Math.max(4, ty);
        fill(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xF0100010);
        for (int i = 0; i < lines.size(); i++) {
            drawString(font, lines.get(i), tx, ty + i * 10, 0xFFFFFFFF, true);
        }
    }

    public List<String> drawnText() {
        return Collections.unmodifiableList(drawnText);
    }

    public List<ResourceLocation> blitted() {
        return Collections.unmodifiableList(blitted);
    }

    public List<ItemStack> renderedItems() {
        return Collections.unmodifiableList(renderedItems);
    }

    public int getPixel(int x, int y) {
        return image.getRGB(x, y);
    }

    public void writePng(Path file) {
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void paintText(String text, int x, int y, int color) {
        int[] origin = toScreen(x, y);
        int cx = origin[0];
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§') {
                i++;
                continue;
            }
            if (Font.column(c, 0) < 0) {
                // Unknown characters: a 4x5 outline box.
                for (int k = 0; k < 4; k++) {
                    blend(cx + k, origin[1] + 1, color);
                    blend(cx + k, origin[1] + 5, color);
                }
                for (int k = 2; k < 5; k++) {
                    blend(cx, origin[1] + k, color);
                    blend(cx + 3, origin[1] + k, color);
                }
            } else {
                for (int col = 0; col < 5; col++) {
                    int bits = Font.column(c, col);
                    for (int row = 0; row < 7; row++) {
                        if ((bits >> row & 1) != 0) blend(cx + col, origin[1] + row, color);
                    }
                }
            }
            cx += Font.CELL;
        }
    }

    private int[] toScreen(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(new Vector3f(x, y, 0));
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    /** Source-over blend of an ARGB colour onto one pixel. */
    private void blend(int x, int y, int color) {
        int a = color >>> 24;
        if (a == 0 || x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        if (a == 255) {
            image.setRGB(x, y, color);
            return;
        }
        int dst = image.getRGB(x, y);
        int da = (dst >>> 24) * (255 - a) / 255;
        int outA = a + da;
        int r = (((color >> 16) & 0xFF) * a + ((dst >> 16) & 0xFF) * da) / outA;
        int g = (((color >> 8) & 0xFF) * a + ((dst >> 8) & 0xFF) * da) / outA;
        int b = ((color & 0xFF) * a + (dst & 0xFF) * da) / outA;
        image.setRGB(x, y, outA << 24 | r << 16 | g << 8 | b);
    }

    private static BufferedImage texture(ResourceLocation id) {
        return TEXTURES.computeIfAbsent(id, GuiGraphics::load).orElse(null);
    }

    /**
     * Reads the texture straight from the classpath rather than through resource packs as the
     * game's texture manager does; a missing or unreadable one is cached as empty and never
     * retried.
     */
    private static Optional<BufferedImage> load(ResourceLocation id) {
        String path = "assets/" + id.getNamespace() + "/" + id.getPath();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(path);
        if (url == null) url = GuiGraphics.class.getResource("/" + path);
        if (url == null) return Optional.empty();
        try (InputStream in = url.openStream()) {
            return Optional.ofNullable(ImageIO.read(in));
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
