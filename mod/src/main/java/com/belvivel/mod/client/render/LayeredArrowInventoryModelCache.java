/*
 * Caches baked inventory models for layered arrows, keyed by the five part names after their
 * namespace is stripped. getOrBuild returns null until LayeredBakedModelFactory reports it is
 * ready; after that it builds each key's model once from an ordered list of layer ids. Both clear
 * methods drop every entry, so models are rebuilt on next request.
 */
package com.belvivel.mod.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public final class LayeredArrowInventoryModelCache {
    private record Key(String feather, String shaft, String tip, String effect, String potion) {}

    private static final Map<Key, BakedModel> CACHE = new ConcurrentHashMap<>();

    private LayeredArrowInventoryModelCache() {
    }

    public static void onModelsReloaded() {
        CACHE.clear();
    }

    public static void clearCache() {
        CACHE.clear();
    }

    public static BakedModel getOrBuild(String feather, String shaft, String tip, String effect, String potion) {
        if (!LayeredBakedModelFactory.isReady()) return null;

        Key key = new Key(clean(feather), clean(shaft), clean(tip), clean(effect), clean(potion));
        // When build returns null, computeIfAbsent stores nothing, so that key is built again on
        // the next call.
        return CACHE.computeIfAbsent(key, LayeredArrowInventoryModelCache::build);
    }

    /**
     * Layers go bottom to top as feather, shaft, tip, effect, and empty parts are skipped.
     */
    private static BakedModel build(Key key) {
        List<ResourceLocation> layers = new ArrayList<>();

        if (!key.feather().isEmpty()) {
            layers.add(id("item/arrow_layers/feather_" + key.feather()));
        }
        if (!key.shaft().isEmpty()) {
            layers.add(id("item/arrow_layers/shaft_" + key.shaft()));
        }
        if (!key.tip().isEmpty()) {
            layers.add(id("item/arrow_layers/tip_" + key.tip()));
        }
        // A potion layer replaces the effect layer, so at most one effect layer is added.
        if (!key.potion().isEmpty()) {
            layers.add(id("item/arrow_layers/effect_potion_" + key.potion()));
        } else if (!key.effect().isEmpty()) {
            layers.add(id("item/arrow_layers/effect_" + key.effect()));
        }

        return LayeredBakedModelFactory.buildArrow(layers);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("belvivel_expanded", path);
    }

    /**
     * Drops everything up to the first colon, e.g. "minecraft:flint" becomes "flint"; null and ""
     * both become "".
     */
    private static String clean(String value) {
        if (value == null || value.isEmpty()) return "";

        int idx = value.indexOf(':');
        return idx >= 0 ? value.substring(idx + 1) : value;
    }
}
