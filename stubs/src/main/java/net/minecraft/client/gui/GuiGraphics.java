// Stand-in for Minecraft's GuiGraphics (the game is not served): nothing is drawn; every draw call
// is recorded, with the pose it was made under, so a run can read what a screen drew.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<DrawCall> calls = new ArrayList<>();

    public PoseStack pose() {
        return pose;
    }

    /** Draws a w x h region at (u, v) of a 256 x 256 texture. */
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blit(texture, x, y, u, v, width, height, 256, 256);
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        calls.add(new Blit(texture, x, y, (int) u, (int) v, width, height, textureWidth, textureHeight, pose.last().matrix()));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(new Fill(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color, pose.last().matrix()));
    }

    /** Draws a 16 x 16 item at (x, y) under the current pose. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        calls.add(new Item(stack.copy(), x, y, pose.last().matrix()));
    }

    /** Every call so far, in order. */
    public List<DrawCall> getDrawCalls() {
        return Collections.unmodifiableList(calls);
    }

    /** A recorded draw call; pose is the row-major 4x4 transform it was made under. */
    public sealed interface DrawCall permits Blit, Fill, Item {
        float[] pose();
    }

    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height,
                       int textureWidth, int textureHeight, float[] pose) implements DrawCall {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color, float[] pose) implements DrawCall {
    }

    public record Item(ItemStack stack, int x, int y, float[] pose) implements DrawCall {
    }
}
