// Stand-in for Minecraft's DynamicTexture (the game is not served): a texture made from pixels in
// memory. upload() takes a copy of the pixels as they are then, as the GPU copy would be.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;
    private int[] uploaded;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void upload() {
        if (pixels == null) throw new IllegalStateException("Texture has no pixels");
        int w = pixels.getWidth();
        int[] copy = new int[w * pixels.getHeight()];
        for (int i = 0; i < copy.length; i++) copy[i] = pixels.getPixelRGBA(i % w, i / w);
        uploaded = copy;
    }

    /** The pixels as last uploaded (row-major, packed as NativeImage packs them), or null. */
    public int[] getUploadedPixels() {
        return uploaded == null ? null : uploaded.clone();
    }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
        uploaded = null;
    }
}
