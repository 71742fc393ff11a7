// Stand-in for Minecraft's ParticleEngine (the game is not served). It keeps one provider per
// particle type, fills each sprite set from assets/<ns>/particles/<path>.json, makes and ticks the
// particles, and keeps the living ones so a run can read them.
package net.minecraft.client.particle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");

    private final ResourceManager resourceManager;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    public ParticleEngine(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** Registering a type again replaces its provider. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id == null) throw new IllegalArgumentException("Particle type is not registered: " + type);
        // Sprites are read from resources right here at registration; the game registers an empty
        // sprite set first and fills it on each resource reload.
        providers.put(type, registration.create(new Sprites(loadSprites(id))));
    }

    /** Makes a particle through the type's provider and adds it; null when there is none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (provider == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) add(particle);
        return particle;
    }

    public void add(Particle particle) {
        // Adds at once and without a limit; the game queues new particles until its next tick and
        // keeps at most 16384 per render type, dropping the oldest.
        particles.add(particle);
    }

    /** Ticks every particle and drops the removed ones. */
    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }

    /** The living particles, oldest first. */
    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    /** The provider registered for the type, or null. */
    @Nullable
    public ParticleProvider<?> getProvider(ParticleType<?> type) {
        return providers.get(type);
    }

    private List<TextureAtlasSprite> loadSprites(ResourceLocation id) {
        ResourceLocation definition = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "particles/" + id.getPath() + ".json");
        JsonObject json;
        try (InputStream stream = resourceManager.open(definition)) {
            json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Missing or unreadable particle definition " + definition, e);
        }
        JsonArray textures = json.has("textures") ? json.getAsJsonArray("textures") : new JsonArray();
        if (textures.isEmpty()) throw new IllegalStateException("Missing texture list for particle " + id);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement element : textures) {
            ResourceLocation name = ResourceLocation.parse(element.getAsString());
            ResourceLocation file = ResourceLocation.fromNamespaceAndPath(name.getNamespace(), "textures/particle/" + name.getPath() + ".png");
            // As in the atlas, a texture that is not there shows as the missing sprite.
            sprites.add(new TextureAtlasSprite(exists(file) ? name : MISSING));
        }
        return List.copyOf(sprites);
    }

    private boolean exists(ResourceLocation file) {
        try (InputStream ignored = resourceManager.open(file)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private record Sprites(List<TextureAtlasSprite> sprites) implements SpriteSet {
        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            int last = sprites.size() - 1;
            if (lifetime <= 0) return sprites.get(last);
            // Clamps the index and gives the last sprite when lifetime is not positive, unlike the
            // game's sprite set, which indexes age * (size - 1) / lifetime unclamped; with 4
            // sprites and lifetime 20, age 30 gives 90 / 20 = 4, clamped here to 3.
            return sprites.get(Math.max(0, Math.min(last, age * last / lifetime)));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.get(random.nextInt(sprites.size()));
        }
    }
}
