// Stand-in for Minecraft's ParticleTypes (the game is not served): the vanilla particle types the mod
// names, under their real ids.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Holds only these few of Minecraft's many particle types.
 */
public final class ParticleTypes {
    public static final SimpleParticleType CRIT = register("crit");
    public static final SimpleParticleType DRAGON_BREATH = register("dragon_breath");
    public static final SimpleParticleType ELECTRIC_SPARK = register("electric_spark");
    public static final SimpleParticleType FISHING = register("fishing");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType GLOW = register("glow");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType ITEM_SLIME = register("item_slime");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType POOF = register("poof");
    public static final SimpleParticleType PORTAL = register("portal");
    public static final SimpleParticleType SCULK_SOUL = register("sculk_soul");
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");

    private ParticleTypes() {
    }

    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, name, new SimpleParticleType(false));
    }
}
