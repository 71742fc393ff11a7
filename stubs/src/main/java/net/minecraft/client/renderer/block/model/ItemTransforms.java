// Stand-in for Minecraft's ItemTransforms (the game is not served): only "no transforms".
package net.minecraft.client.renderer.block.model;

public class ItemTransforms {
    public static final ItemTransforms NO_TRANSFORMS = new ItemTransforms();

    private ItemTransforms() {
    }
}
