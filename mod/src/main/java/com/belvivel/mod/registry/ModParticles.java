/*
 * Declares the mod's particle types in one deferred register and attaches that register to the mod
 * event bus. Every type here is a SimpleParticleType with no options, so each is spawned by its
 * type alone. Its look comes entirely from the provider and sprites bound to its id on the client.
 * The holders are filled only once registration has run, and reading one before then fails.
 */
package com.belvivel.mod.registry;

import com.belvivel.mod.BelvivelExpanded;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The arrow parts' trail particles. Each type needs a provider in ClientEvents and a particle
 * definition named after its id.
 */
public class ModParticles {
    /**
     * Each name given below becomes an id in the mod's namespace, for example
     * custom_amethyst_spark under the mod id.
     */
    private static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, BelvivelExpanded.MOD_ID);

    /**
     * The false argument keeps the type under the client's particle-amount setting, so at lower
     * settings some of these particles may be skipped instead of always shown.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_AMETHYST_SPARK =
            PARTICLE_TYPES.register("custom_amethyst_spark", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_QUARTZ_SPARK =
            PARTICLE_TYPES.register("custom_quartz_spark", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_GOLD_SPARK =
            PARTICLE_TYPES.register("custom_gold_spark", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_COPPER_SPARK =
            PARTICLE_TYPES.register("custom_copper_spark", () -> new SimpleParticleType(false));
    /**
     * From here on the names drop the spark suffix, but each type is built the same way as the
     * four above.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_GLOWSTONE =
            PARTICLE_TYPES.register("custom_glowstone", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_SLIME =
            PARTICLE_TYPES.register("custom_slime", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_HONEY =
            PARTICLE_TYPES.register("custom_honey", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_POISON =
            PARTICLE_TYPES.register("custom_poison", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_TURTLE =
            PARTICLE_TYPES.register("custom_turtle", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_ENDER_PEARL =
            PARTICLE_TYPES.register("custom_ender_pearl", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_BREEZE =
            PARTICLE_TYPES.register("custom_breeze", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_BONE =
            PARTICLE_TYPES.register("custom_bone", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_END_ROD =
            PARTICLE_TYPES.register("custom_end_rod", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_SHULKER =
            PARTICLE_TYPES.register("custom_shulker", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_GUNPOWDER =
            PARTICLE_TYPES.register("custom_gunpowder", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_DRAGON =
            PARTICLE_TYPES.register("custom_dragon", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_HEART =
            PARTICLE_TYPES.register("custom_heart", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_PHANTOM =
            PARTICLE_TYPES.register("custom_phantom", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_FISHING_ROD =
            PARTICLE_TYPES.register("custom_fishing_rod", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_CHAIN =
            PARTICLE_TYPES.register("custom_chain", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_IRON =
            PARTICLE_TYPES.register("custom_iron", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_DIAMOND =
            PARTICLE_TYPES.register("custom_diamond", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_NETHERITE =
            PARTICLE_TYPES.register("custom_netherite", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_LAPIS =
            PARTICLE_TYPES.register("custom_lapis", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_TORCH =
            PARTICLE_TYPES.register("custom_torch", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_FIRE_CHARGE =
            PARTICLE_TYPES.register("custom_fire_charge", () -> new SimpleParticleType(false));
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_FIREWORK_STAR =
            PARTICLE_TYPES.register("custom_firework_star", () -> new SimpleParticleType(false));
    /**
     * Registering a name already used in this register fails, so a new type needs a name not taken
     * above.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CUSTOM_FIREWORK_ROCKET =
            PARTICLE_TYPES.register("custom_firework_rocket", () -> new SimpleParticleType(false));
    /**
     * This is the same kind of type as the others, so SmallPoofParticle.Factory, a provider for
     * SimpleParticleType, fits it. Unlike the rest, its name has no custom prefix.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMALL_POOF =
            PARTICLE_TYPES.register("small_poof", () -> new SimpleParticleType(false));

    /**
     * Call this once with the mod event bus, before the registry events run. Without it every
     * holder above stays empty.
     */
    public static void register(IEventBus modEventBus) {
        PARTICLE_TYPES.register(modEventBus);
    }
}
