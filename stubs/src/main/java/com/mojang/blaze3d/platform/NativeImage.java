// Stand-in for Minecraft's NativeImage (the game is not served): a real pixel buffer in memory.
// Pixels are packed as the game packs them: alpha in the top byte, then blue, green, red.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Bad image size " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** Decodes a PNG (or any image javax.imageio reads). */
    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage decoded = ImageIO.read(stream);
        if (decoded == null) throw new IOException("Not a readable image");
        NativeImage image = new NativeImage(decoded.getWidth(), decoded.getHeight(), false);
        for (int y = 0; y < image.height; y++) {
            for (int x = 0; x < image.width; x++) {
                int argb = decoded.getRGB(x, y);
                // ARGB -> ABGR: swap red and blue
                int abgr = (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
                image.pixels[y * image.width + x] = abgr;
            }
        }
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelRGBA(int x, int y) {
        return pixels()[index(x, y)];
    }

    public void setPixelRGBA(int x, int y, int abgr) {
        pixels()[index(x, y)] = abgr;
    }

    /** Draws the colour over the pixel with "source over" alpha blending. */
    public void blendPixel(int x, int y, int abgr) {
        int dst = getPixelRGBA(x, y);
        float sa = (abgr >>> 24) / 255f;
        float da = (dst >>> 24) / 255f;
        float outA = sa + da * (1f - sa);
        if (outA <= 0f) {
            setPixelRGBA(x, y, 0);
            return;
        }
        int result = Math.round(outA * 255f) << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            float sc = ((abgr >> shift) & 0xFF) / 255f;
            float dc = ((dst >> shift) & 0xFF) / 255f;
            float c = (sc * sa + dc * da * (1f - sa)) / outA;
            result |= Math.min(255, Math.round(c * 255f)) << shift;
        }
        setPixelRGBA(x, y, result);
    }

    @Override
    public void close() {
        pixels = null;
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is closed");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside " + width + "x" + height);
        }
        return y * width + x;
    }
}
