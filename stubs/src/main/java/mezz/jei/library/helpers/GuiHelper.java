// Stand-in for JEI's GuiHelper (JEI is not served): makes drawables that record onto GuiGraphics.
package mezz.jei.library.helpers;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiHelper implements IGuiHelper {
    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) {
        return new IDrawableBuilder() {
            private int textureWidth = 256;
            private int textureHeight = 256;

            @Override
            public IDrawableBuilder setTextureSize(int w, int h) {
                textureWidth = w;
                textureHeight = h;
                return this;
            }

            // JEI's builder only records the texture location and reads it when drawing. This stub
            // opens and decodes the texture at once, so build needs a running Minecraft client and
            // throws UncheckedIOException when the texture is missing or unreadable. It also lacks
            // JEI's padding and trimming, so the region is drawn exactly as given.
            @Override
            public IDrawableStatic build() {
                // The texture must be there and be an image
                try (InputStream stream = Minecraft.getInstance().getResourceManager().open(texture)) {
                    NativeImage.read(stream).close();
                } catch (IOException e) {
                    throw new UncheckedIOException("Cannot read texture " + texture, e);
                }
                return new Textured(texture, u, v, width, height, textureWidth, textureHeight);
            }
        };
    }

    @Override
    public IDrawableStatic createBlankDrawable(int width, int height) {
        return new Blank(width, height);
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new ItemIcon(stack.copy());
    }

    /** A region of a texture. */
    public record Textured(ResourceLocation texture, int u, int v, int width, int height,
                           int textureWidth, int textureHeight) implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
            graphics.blit(texture, xOffset, yOffset, u, v, width, height, textureWidth, textureHeight);
        }
    }

    /** Takes up room and draws nothing. */
    public record Blank(int width, int height) implements IDrawableStatic {
        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
        }
    }

    /** A 16 x 16 item icon. */
    public record ItemIcon(ItemStack stack) implements IDrawable {
        @Override
        public int getWidth() {
            return 16;
        }

        @Override
        public int getHeight() {
            return 16;
        }

        @Override
        public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
            graphics.renderItem(stack, xOffset, yOffset);
        }
    }
}
