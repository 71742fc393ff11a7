// Stand-in for Minecraft's Shapes (the game is not served): the empty shape, the full block and boxes.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(null);
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    /** A box in block coordinates (0..1). */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return create(new AABB(x1, y1, z1, x2, y2, z2));
    }

    public static VoxelShape create(AABB box) {
        VoxelShape shape = new VoxelShape(box);
        return shape.isEmpty() ? EMPTY : shape;
    }
}
