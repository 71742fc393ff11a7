// Stand-in for Minecraft's EntityRendererProvider (the game is not served): makes a renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What renderers are made with; the stand-in renderers need nothing from it. */
    class Context {
    }
}
