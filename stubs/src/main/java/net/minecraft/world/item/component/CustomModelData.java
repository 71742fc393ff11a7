// Stand-in for Minecraft's CustomModelData (the game is not served): the model-override number.
package net.minecraft.world.item.component;

public record CustomModelData(int value) {
}
