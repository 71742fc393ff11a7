// Stand-in for Minecraft's VoxelShape (the game is not served): a block's shape as one box in block
// coordinates (0..1), or nothing.
package net.minecraft.world.phys.shapes;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    @Nullable
    private final AABB box;

    VoxelShape(@Nullable AABB box) {
        this.box = box;
    }

    /** True when the shape has no volume. */
    public boolean isEmpty() {
        return box == null || box.getXsize() <= 0 || box.getYsize() <= 0 || box.getZsize() <= 0;
    }

    /** The bounding box; an empty shape has none. */
    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }

    public List<AABB> toAabbs() {
        return isEmpty() ? List.of() : List.of(box);
    }

    public VoxelShape move(double dx, double dy, double dz) {
        return isEmpty() ? this : new VoxelShape(box.move(dx, dy, dz));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VoxelShape s && (isEmpty() ? s.isEmpty() : !s.isEmpty() && s.box.equals(box));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? 0 : box.hashCode();
    }

    @Override
    public String toString() {
        return isEmpty() ? "VoxelShape[empty]" : "VoxelShape[" + box + "]";
    }
}
