// Stand-in for Minecraft's ItemTags (the game is not served): the item tags used by the stand-ins.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> ARROWS = TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace("arrows"));

    private ItemTags() {
    }
}
