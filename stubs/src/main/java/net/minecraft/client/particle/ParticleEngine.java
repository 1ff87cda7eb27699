// Stand-in for Minecraft (stubs/): plain replacement written from the mod's calls, not the game.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Particle providers by type, and the live particles. A type's sprites come from
 * assets/ns/particles/path.json ({"textures": ["ns:name", ...]}), one per texture whose
 * assets/ns/textures/particle/name.png exists; a missing json or png leaves the set empty.
 */
public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // Sprites are read once, at registration; the game fills a type's sprite set later, on
        // each resource reload.
        providers.put(type, registration.create(new Sprites(loadSprites(type))));
    }

    public int providerCount() {
        return providers.size();
    }

    /** Creates a particle with the type's provider in the client level; live ones are kept and ticked. */
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) return null;
        Minecraft mc = Minecraft.getInstance();
        Particle particle = provider.createParticle(options, mc == null ? null : mc.level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null && particle.isAlive()) particles.add(particle);
        return particle;
    }

    /**
     * Live particles are kept with no cap, unlike the game's per-render-type limit.
     */
    public void tick() {
        for (Particle particle : List.copyOf(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }

    public List<Particle> particles() {
        return Collections.unmodifiableList(particles);
    }

    private static List<TextureAtlasSprite> loadSprites(ParticleType<?> type) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) return sprites;
        URL json = resource("assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json");
        if (json == null) return sprites;
        try (InputStream in = json.openStream()) {
            for (JsonElement texture : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation name = ResourceLocation.parse(texture.getAsString());
                if (resource("assets/" + name.getNamespace() + "/textures/particle/" + name.getPath() + ".png") != null) {
                    sprites.add(new TextureAtlasSprite(name));
                }
            }
        } catch (IOException | RuntimeException e) {
            sprites.clear();
        }
        return sprites;
    }

    private static URL resource(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(path);
        return url != null ? url : ParticleEngine.class.getResource("/" + path);
    }

    private record Sprites(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            // Returns null when empty, treats lifetime as at least 1 and caps the index at the
            // last sprite, where the game's sprite set would throw; 3 sprites, age 5, lifetime 10
            // gives 1.
            if (sprites.isEmpty()) return null;
            return sprites.get(Math.min(age * (sprites.size() - 1) / Math.max(1, lifetime), sprites.size() - 1));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.isEmpty() ? null : sprites.get(random.nextInt(sprites.size()));
        }
    }
}
