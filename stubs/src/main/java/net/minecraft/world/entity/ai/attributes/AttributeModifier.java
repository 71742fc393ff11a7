// Stand-in for Minecraft's AttributeModifier (the game is not served): an id'd change to a value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, AttributeModifier.Operation operation) {
    public enum Operation {
        /** Added to the base value. */
        ADD_VALUE,
        /** base after ADD_VALUE is multiplied by (1 + sum of these). */
        ADD_MULTIPLIED_BASE,
        /** The result is multiplied by (1 + amount) for each of these. */
        ADD_MULTIPLIED_TOTAL
    }
}
