// Stand-in for Minecraft's ModelResourceLocation (the game is not served): a model id and variant.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/**
 * The game lowercases the variant on construction; this stub keeps it as given.
 */
public record ModelResourceLocation(ResourceLocation id, String variant) {
    public static final String INVENTORY_VARIANT = "inventory";
    public static final String STANDALONE_VARIANT = "standalone";

    public static ModelResourceLocation standalone(ResourceLocation id) {
        return new ModelResourceLocation(id, STANDALONE_VARIANT);
    }

    public static ModelResourceLocation inventory(ResourceLocation id) {
        return new ModelResourceLocation(id, INVENTORY_VARIANT);
    }

    @Override
    public String toString() {
        return id + "#" + variant;
    }
}
