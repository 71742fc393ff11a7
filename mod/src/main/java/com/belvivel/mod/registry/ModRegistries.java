/*
 * Creates three deferred registers, for items, entity types and menus, and fills each with one
 * entry; register attaches all three to the mod event bus. The item and the entity share the id
 * custom_arrow, which works because they sit in different registries.
 */
package com.belvivel.mod.registry;

import com.belvivel.mod.BelvivelExpanded;
import com.belvivel.mod.entity.CustomArrowEntity;
import com.belvivel.mod.item.CustomArrowItem;
import com.belvivel.mod.screen.FletchingTableScreenHandler;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The custom arrow item, its entity type and the fletching table menu type.
 */
public class ModRegistries {
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(BelvivelExpanded.MOD_ID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, BelvivelExpanded.MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, BelvivelExpanded.MOD_ID);

    /**
     * Plain item properties, so the stack size and other settings are the game defaults.
     */
    public static final DeferredItem<CustomArrowItem> CUSTOM_ARROW =
            ITEMS.register("custom_arrow", () -> new CustomArrowItem(new Item.Properties()));

    /**
     * Gives a 0.5 by 0.5 hitbox; the tracking range of 4 is counted in chunks, and position
     * updates go out every 20 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CustomArrowEntity>> CUSTOM_ARROW_ENTITY =
            ENTITY_TYPES.register("custom_arrow", () -> EntityType.Builder.<CustomArrowEntity>of(CustomArrowEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F).clientTrackingRange(4).updateInterval(20).build("custom_arrow"));

    /**
     * The server opens the menu at a table and writes that table's position; the client-side menu
     * is built from the position read back here.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<FletchingTableScreenHandler>> FLETCHING_TABLE_MENU =
            MENUS.register("fletching_table", () -> IMenuTypeExtension.create((syncId, inventory, data) ->
                    new FletchingTableScreenHandler(syncId, inventory, inventory.player.level(), data.readBlockPos())));

    /**
     * Call this once with the mod event bus; until then none of the holders above resolve.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        MENUS.register(modEventBus);
    }
}
