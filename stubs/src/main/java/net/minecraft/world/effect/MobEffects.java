// Stand-in for Minecraft's MobEffects (the game is not served): the vanilla effects the mod names,
// as registry holders under their real ids. Colours are plain placeholders.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Registers each effect as a bare MobEffect or InstantenousMobEffect with no behaviour and no
 * attribute modifiers, whereas in the game speed, strength and others change attributes, and
 * poison, regeneration, healing and harming act through their own subclasses.
 */
public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = good("speed", 0x33EBFF);
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = bad("slowness", 0x8BAFE0);
    public static final Holder<MobEffect> DIG_SPEED = good("haste", 0xD9C043);
    public static final Holder<MobEffect> DAMAGE_BOOST = good("strength", 0xFFC700);
    public static final Holder<MobEffect> HEAL = register("instant_health",
            new InstantenousMobEffect(MobEffectCategory.BENEFICIAL, 0xF82423));
    public static final Holder<MobEffect> HARM = register("instant_damage",
            new InstantenousMobEffect(MobEffectCategory.HARMFUL, 0xA9656A));
    public static final Holder<MobEffect> JUMP = good("jump_boost", 0xFDFF84);
    public static final Holder<MobEffect> CONFUSION = bad("nausea", 0x551D4A);
    public static final Holder<MobEffect> REGENERATION = good("regeneration", 0xCD5CAB);
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = good("resistance", 0x9146F0);
    public static final Holder<MobEffect> FIRE_RESISTANCE = good("fire_resistance", 0xFF9900);
    public static final Holder<MobEffect> WATER_BREATHING = good("water_breathing", 0x98DAC0);
    public static final Holder<MobEffect> INVISIBILITY = good("invisibility", 0xF6F6F6);
    public static final Holder<MobEffect> BLINDNESS = bad("blindness", 0x1F1F23);
    public static final Holder<MobEffect> NIGHT_VISION = good("night_vision", 0xC2FF66);
    public static final Holder<MobEffect> HUNGER = bad("hunger", 0x587653);
    public static final Holder<MobEffect> WEAKNESS = bad("weakness", 0x484D48);
    public static final Holder<MobEffect> POISON = bad("poison", 0x87A363);
    public static final Holder<MobEffect> WITHER = bad("wither", 0x736156);
    public static final Holder<MobEffect> HEALTH_BOOST = good("health_boost", 0xF87D23);
    public static final Holder<MobEffect> ABSORPTION = good("absorption", 0x2552A5);
    public static final Holder<MobEffect> SATURATION = register("saturation",
            new InstantenousMobEffect(MobEffectCategory.BENEFICIAL, 0xF82423));
    public static final Holder<MobEffect> GLOWING = neutral("glowing", 0x94A061);
    public static final Holder<MobEffect> LEVITATION = bad("levitation", 0xCEFFFF);
    public static final Holder<MobEffect> LUCK = good("luck", 0x59C106);
    public static final Holder<MobEffect> SLOW_FALLING = good("slow_falling", 0xF3CFB9);
    public static final Holder<MobEffect> CONDUIT_POWER = good("conduit_power", 0x1DC2D1);
    public static final Holder<MobEffect> DOLPHINS_GRACE = good("dolphins_grace", 0x88A3BE);
    public static final Holder<MobEffect> BAD_OMEN = neutral("bad_omen", 0x0B6138);
    public static final Holder<MobEffect> HERO_OF_THE_VILLAGE = good("hero_of_the_village", 0x44FF44);
    /**
     * The game has effects this list lacks, such as mining fatigue and unluck.
     */
    public static final Holder<MobEffect> DARKNESS = bad("darkness", 0x292721);

    private MobEffects() {
    }

    private static Holder<MobEffect> good(String name, int color) {
        return register(name, new MobEffect(MobEffectCategory.BENEFICIAL, color));
    }

    private static Holder<MobEffect> bad(String name, int color) {
        return register(name, new MobEffect(MobEffectCategory.HARMFUL, color));
    }

    private static Holder<MobEffect> neutral(String name, int color) {
        return register(name, new MobEffect(MobEffectCategory.NEUTRAL, color));
    }

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
    }
}
