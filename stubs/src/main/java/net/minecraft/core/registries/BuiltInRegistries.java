// Stand-in for Minecraft's BuiltInRegistries (the game is not served): the game's registries, each
// also registered in REGISTRY under its key's location. Vanilla entries are added when their holder
// classes (Items, Blocks, ...) initialise; server.Bootstrap.bootStrap() forces that.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;

public final class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY =
            new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));

    public static final Registry<Item> ITEM = add(new DefaultedMappedRegistry<>("air", Registries.ITEM));
    public static final Registry<Block> BLOCK = add(new DefaultedMappedRegistry<>("air", Registries.BLOCK));
    public static final Registry<Fluid> FLUID = add(new DefaultedMappedRegistry<>("empty", Registries.FLUID));
    /**
     * Vanilla makes the entity type registry a defaulted one whose default is pig; this stub uses
     * a plain registry with no default entry.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(new MappedRegistry<>(Registries.ENTITY_TYPE));
    public static final Registry<MenuType<?>> MENU = add(new MappedRegistry<>(Registries.MENU));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(new MappedRegistry<>(Registries.PARTICLE_TYPE));
    public static final Registry<ResourceLocation> CUSTOM_STAT = add(new MappedRegistry<>(Registries.CUSTOM_STAT));
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = add(new MappedRegistry<>(Registries.TRIGGER_TYPE));
    public static final Registry<LootItemFunctionType<?>> LOOT_FUNCTION_TYPE =
            add(new MappedRegistry<>(Registries.LOOT_FUNCTION_TYPE));
    public static final Registry<MobEffect> MOB_EFFECT = add(new MappedRegistry<>(Registries.MOB_EFFECT));
    public static final Registry<Potion> POTION = add(new MappedRegistry<>(Registries.POTION));
    /**
     * Vanilla has no built-in enchantment registry, because enchantments are loaded from data
     * packs into the Registries.ENCHANTMENT registry; this stub keeps them here as a built-in one.
     */
    public static final Registry<Enchantment> ENCHANTMENT = add(new MappedRegistry<>(Registries.ENCHANTMENT));
    public static final Registry<SoundEvent> SOUND_EVENT = add(new MappedRegistry<>(Registries.SOUND_EVENT));
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(new MappedRegistry<>(Registries.CREATIVE_MODE_TAB));
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE =
            add(new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE));
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION =
            add(new MappedRegistry<>(Registries.VILLAGER_PROFESSION));
    public static final Registry<Attribute> ATTRIBUTE = add(new MappedRegistry<>(Registries.ATTRIBUTE));

    private BuiltInRegistries() {
    }

    private static <T, R extends Registry<T>> R add(R registry) {
        Registry.register(REGISTRY, registry.key().location(), registry);
        return registry;
    }
}
