// Stand-in for Minecraft's TextureAtlasSprite (the game is not served): a named sprite.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    /** The sprite's texture name, e.g. "belvivel_expanded:custom_spark". */
    public ResourceLocation getName() {
        return name;
    }

    @Override
    public String toString() {
        return "TextureAtlasSprite{" + name + "}";
    }
}
