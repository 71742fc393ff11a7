// Stand-in for Minecraft's client (the game is not served): one instance holding the resource
// manager (classpath assets), textures, particles, baked models and a client level.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public final ParticleEngine particleEngine;
    public ClientLevel level;
    private final ResourceManager resourceManager;
    private final TextureManager textureManager = new TextureManager();
    private final ModelManager modelManager = new ModelManager();

    private Minecraft() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        ClassLoader loader = context != null ? context : Minecraft.class.getClassLoader();
        this.resourceManager = id -> {
            String path = "assets/" + id.getNamespace() + "/" + id.getPath();
            InputStream stream = loader.getResourceAsStream(path);
            if (stream == null) throw new FileNotFoundException(id.toString());
            return stream;
        };
        this.particleEngine = new ParticleEngine(resourceManager);
        // A client level exists from construction in this stub, while in the game level stays null
        // until a world is joined.
        this.level = new ClientLevel(particleEngine);
        particleEngine.setLevel(level);
    }

    public static synchronized Minecraft getInstance() {
        // Built lazily on first call here; the game builds its client once at startup.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}
