/*
 * Adds the mod's registered arrow item to the vanilla Combat creative tab when creative tab
 * contents are built, through an event listener on the mod bus.
 */
package com.belvivel.mod.event;

import com.belvivel.mod.registry.ModRegistries;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

@EventBusSubscriber(modid = "belvivel_expanded", bus = EventBusSubscriber.Bus.MOD)
public class ModCreativeTabs {

    // 把一个具体 Item (CUSTOM_ARROW) 添加到 Combat 标签
    @SubscribeEvent
    public static void onBuildCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // The event fires once for each tab being built, so this key check keeps the arrow out of
        // every other tab.
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(ModRegistries.CUSTOM_ARROW.get());
        }
    }
}
