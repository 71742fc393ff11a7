// Stand-in for Minecraft's AbstractTexture (the game is not served): a texture the manager holds.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override
    public void close() {
    }
}
