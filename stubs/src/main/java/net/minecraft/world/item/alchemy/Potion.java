// Stand-in for Minecraft's Potion (the game is not served): a named list of effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable
    private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) {
        this(null, effects);
    }

    public Potion(@Nullable String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** The effects as defined; copy an instance before ticking it. */
    public List<MobEffectInstance> getEffects() {
        return effects;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Potion[" + name + ", " + effects + "]";
    }
}
