// Stand-in for Minecraft's MobEffect (the game is not served): a status effect kind.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    public int getColor() {
        return color;
    }

    /** True for effects that act once when applied (instant health and damage). */
    public boolean isInstantenous() {
        return false;
    }

    /** "effect.<namespace>.<path>" from the registry id. */
    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.MOB_EFFECT.getKey(this);
            if (id == null) return "effect.unregistered";
            descriptionId = id.toLanguageKey("effect");
        }
        return descriptionId;
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
