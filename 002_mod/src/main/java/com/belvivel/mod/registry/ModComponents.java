package com.belvivel.mod.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class ModComponents {
    public static final class_9331<class_2960> ITEM_MODEL = class_2378.method_10230(
        class_7923.field_49658,
        class_2960.method_60655("belvivel_expanded", "item_model"),
        class_9331.<class_2960>method_57873().method_57881(class_2960.field_25139).method_57880()
    );

    /**
     * Calling this empty method initializes the class, which runs the ITEM_MODEL registration.
     */
    public static void register() {
    }
}
