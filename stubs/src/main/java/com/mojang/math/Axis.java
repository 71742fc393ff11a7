// Stand-in for Minecraft's Axis (the game is not served): rotations about a unit axis, which the
// stand-in PoseStack applies. The real one returns a joml quaternion; here an axis and an angle.
package com.mojang.math;

@FunctionalInterface
public interface Axis {
    Axis XP = radians -> new Rotation(1, 0, 0, radians);
    Axis YP = radians -> new Rotation(0, 1, 0, radians);
    Axis ZP = radians -> new Rotation(0, 0, 1, radians);

    Rotation rotation(float radians);

    default Rotation rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }

    /** A rotation by an angle (radians) about the unit axis (x, y, z). */
    record Rotation(float x, float y, float z, float angle) {
    }
}
