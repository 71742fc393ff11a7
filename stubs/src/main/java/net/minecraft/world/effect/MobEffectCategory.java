// Stand-in for Minecraft's MobEffectCategory (the game is not served): good, bad or neutral effects.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
