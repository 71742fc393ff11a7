// Stand-in for Minecraft's Potions (the game is not served): vanilla potions under their real ids,
// each with its first (base) effect, duration in ticks and amplifier.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Registers each potion under the default namespace and returns its holder. Every simple potion
 * holds one effect at amplifier 0 with a duration in ticks (swiftness 3600). There are no long or
 * strong variants, unlike Minecraft.
 */
public final class Potions {
    public static final Holder<Potion> WATER = register("water", new Potion("water"));
    public static final Holder<Potion> AWKWARD = register("awkward", new Potion("awkward"));
    public static final Holder<Potion> SWIFTNESS = simple("swiftness", MobEffects.MOVEMENT_SPEED, 3600);
    public static final Holder<Potion> SLOWNESS = simple("slowness", MobEffects.MOVEMENT_SLOWDOWN, 1800);
    public static final Holder<Potion> STRENGTH = simple("strength", MobEffects.DAMAGE_BOOST, 3600);
    public static final Holder<Potion> WEAKNESS = simple("weakness", MobEffects.WEAKNESS, 1800);
    public static final Holder<Potion> HEALING = simple("healing", MobEffects.HEAL, 1);
    public static final Holder<Potion> HARMING = simple("harming", MobEffects.HARM, 1);
    public static final Holder<Potion> POISON = simple("poison", MobEffects.POISON, 900);
    public static final Holder<Potion> REGENERATION = simple("regeneration", MobEffects.REGENERATION, 900);
    public static final Holder<Potion> FIRE_RESISTANCE = simple("fire_resistance", MobEffects.FIRE_RESISTANCE, 3600);
    public static final Holder<Potion> NIGHT_VISION = simple("night_vision", MobEffects.NIGHT_VISION, 3600);
    public static final Holder<Potion> INVISIBILITY = simple("invisibility", MobEffects.INVISIBILITY, 3600);
    public static final Holder<Potion> LEAPING = simple("leaping", MobEffects.JUMP, 3600);
    public static final Holder<Potion> SLOW_FALLING = simple("slow_falling", MobEffects.SLOW_FALLING, 1800);

    private Potions() {
    }

    private static Holder<Potion> simple(String name, Holder<MobEffect> effect, int duration) {
        return register(name, new Potion(name, new MobEffectInstance(effect, duration, 0)));
    }

    private static Holder<Potion> register(String name, Potion potion) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, ResourceLocation.withDefaultNamespace(name), potion);
    }
}
