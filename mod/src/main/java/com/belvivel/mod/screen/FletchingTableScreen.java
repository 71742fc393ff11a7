package com.belvivel.mod.screen;

import com.belvivel.mod.config.ModConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// Fletching table GUI: the panel and slot frames are filled in plain colours, the slots sit where
// FletchingTableScreenHandler lays them out, and the crafted arrow turns in a preview on the right.
public class FletchingTableScreen extends AbstractContainerScreen<FletchingTableScreenHandler> {
    private static final int PANEL_COLOR = 0xFFC6C6C6;
    private static final int SLOT_BORDER_COLOR = 0xFF373737;
    private static final int SLOT_COLOR = 0xFF8B8B8B;
    // Menu slot 4 is the output slot.
    private static final int RESULT_SLOT = 4;
    // Centre of the preview, right of the effect and output slots.
    private static final int PREVIEW_X = 144;
    private static final int PREVIEW_Y = 38;
    // Screens tick 20 times per second.
    private static final float TICKS_PER_SECOND = 20.0f;
    // An item is drawn 16 pixels wide before scaling.
    private static final float ITEM_SIZE = 16.0f;

    // Preview angle in degrees at the last tick.
    private float previewAngle;

    public FletchingTableScreen(FletchingTableScreenHandler handler, Inventory inventory, Component title) {
        super(handler, inventory, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // The speed is read every tick, so a saved config change applies at once.
        previewAngle = (previewAngle + ModConfig.get().previewRotationSpeed / TICKS_PER_SECOND) % 360.0f;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.fill(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, PANEL_COLOR);
        // Every slot of the menu gets a frame: the five table slots and the player inventory.
        for (Slot slot : menu.slots) {
            int x = leftPos + slot.x;
            int y = topPos + slot.y;
            graphics.fill(x - 1, y - 1, x + 17, y + 17, SLOT_BORDER_COLOR);
            graphics.fill(x, y, x + 16, y + 16, SLOT_COLOR);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        renderPreview(graphics, partialTick);
    }

    private void renderPreview(GuiGraphics graphics, float partialTick) {
        ItemStack result = menu.getSlot(RESULT_SLOT).getItem();
        if (result.isEmpty()) return;
        ModConfig cfg = ModConfig.get();
        // Between ticks the angle moves on by the part of a tick that has passed.
        float angle = previewAngle + cfg.previewRotationSpeed / TICKS_PER_SECOND * partialTick;
        // previewScale is the preview's size in pixels.
        float scale = cfg.previewScale / ITEM_SIZE;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(leftPos + PREVIEW_X, topPos + PREVIEW_Y, 100.0f);
        pose.mulPose(Axis.YP.rotationDegrees(angle));
        pose.scale(scale, scale, scale);
        // Drawn centred on the pivot.
        graphics.renderItem(result, -8, -8);
        pose.popPose();
    }
}
