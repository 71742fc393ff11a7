/*
 * Registers one data component type holding a resource location; registration happens in a static
 * field initializer, so it runs once, when the class is first initialized.
 */
package com.belvivel.mod.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ModComponents {
    /**
     * Persistent with ResourceLocation.CODEC, so values of this component are serialized when item
     * stacks are saved.
     */
    public static final DataComponentType<ResourceLocation> ITEM_MODEL = Registry.register(
        BuiltInRegistries.DATA_COMPONENT_TYPE,
        ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "item_model"),
        DataComponentType.<ResourceLocation>builder().persistent(ResourceLocation.CODEC).build()
    );

    /**
     * Calling this empty method initializes the class, which runs the ITEM_MODEL registration.
     */
    public static void register() {
    }
}
