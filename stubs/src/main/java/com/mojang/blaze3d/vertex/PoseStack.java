// Stand-in for Minecraft's PoseStack (the game is not served): a stack of 4x4 transforms.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}));
    }

    public void pushPose() {
        stack.push(new Pose(last().matrix()));
    }

    public void popPose() {
        if (stack.size() == 1) throw new IllegalStateException("popPose without pushPose");
        stack.pop();
    }

    public Pose last() {
        return stack.peek();
    }

    public void translate(float x, float y, float z) {
        mul(new float[] {1, 0, 0, x, 0, 1, 0, y, 0, 0, 1, z, 0, 0, 0, 1});
    }

    public void scale(float x, float y, float z) {
        mul(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void mulPose(Axis.Rotation rotation) {
        // Rodrigues' rotation matrix about a unit axis
        float c = (float) Math.cos(rotation.angle());
        float s = (float) Math.sin(rotation.angle());
        float t = 1 - c;
        float x = rotation.x();
        float y = rotation.y();
        float z = rotation.z();
        mul(new float[] {
                t * x * x + c, t * x * y - s * z, t * x * z + s * y, 0,
                t * x * y + s * z, t * y * y + c, t * y * z - s * x, 0,
                t * x * z - s * y, t * y * z + s * x, t * z * z + c, 0,
                0, 0, 0, 1});
    }

    private void mul(float[] right) {
        float[] left = last().m;
        float[] out = new float[16];
        for (int r = 0; r < 4; r++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += left[r * 4 + k] * right[k * 4 + col];
                out[r * 4 + col] = sum;
            }
        }
        System.arraycopy(out, 0, left, 0, 16);
    }

    /** One transform: a row-major 4x4 matrix. */
    public static final class Pose {
        /**
         * Holds only this one matrix; the game's Pose also keeps a normal matrix that scaling and
         * rotation update.
         */
        private final float[] m;

        private Pose(float[] m) {
            this.m = m;
        }

        /** A copy of the row-major 4x4 matrix. */
        public float[] matrix() {
            // Writing to the returned array leaves the pose unchanged, whereas the game's pose()
            // hands out its live Matrix4f.
            return m.clone();
        }
    }
}
