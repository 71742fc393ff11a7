// Stand-in for Minecraft's BakedQuad (the game is not served): a quad with its sprite and face.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final TextureAtlasSprite sprite;
    private final Direction direction;

    public BakedQuad(TextureAtlasSprite sprite, Direction direction) {
        this.sprite = sprite;
        this.direction = direction;
    }

    public TextureAtlasSprite getSprite() {
        return sprite;
    }

    public Direction getDirection() {
        return direction;
    }
}
