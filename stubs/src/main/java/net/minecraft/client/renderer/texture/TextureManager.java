// Stand-in for Minecraft's TextureManager (the game is not served): keeps registered textures.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /** A texture registered again under the same id replaces the old one, which is closed. */
    public void register(ResourceLocation id, AbstractTexture texture) {
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** The texture registered under the id, or null. */
    public AbstractTexture getTexture(ResourceLocation id) {
        return textures.get(id);
    }
}
