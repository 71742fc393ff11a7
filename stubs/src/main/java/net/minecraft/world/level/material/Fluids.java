// Stand-in for Minecraft's Fluids (the game is not served): the vanilla fluids under their real ids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid FLOWING_WATER = register("flowing_water");
    public static final Fluid WATER = register("water");
    public static final Fluid FLOWING_LAVA = register("flowing_lava");
    public static final Fluid LAVA = register("lava");

    private Fluids() {
    }

    private static Fluid register(String name) {
        return Registry.register(BuiltInRegistries.FLUID, name, new Fluid());
    }
}
