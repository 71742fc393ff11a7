/*
 * Memoises bow composites in three concurrent maps: plain arrow and spectral arrow keyed by stage,
 * and custom arrows keyed by a record of stage and cleaned parts. Each builder turns its key into
 * a list of layer ids and passes it to LayeredBakedModelFactory.buildBow. Every getter returns
 * null until the factory is ready. Cached composites keep references to the models they were built
 * from, so onModelsReloaded has to run after the factory is reconfigured.
 */
package com.belvivel.mod.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

/**
 * Caches the layered bow models, built on first request and cleared on model reload.
 */
public final class LayeredBowModelCache {
    /**
     * Record equality lets requests with the same clamped stage and cleaned parts share one entry.
     */
    private record Key(int stage, String shaft, String tip, String effect, String feather, String potion) {
    }

    private static final Map<Key, BakedModel> CACHE = new ConcurrentHashMap<>();
    /**
     * Keys are clamped stages, so NORMAL and SPECTRAL hold at most three entries each.
     */
    private static final Map<Integer, BakedModel> NORMAL = new ConcurrentHashMap<>();
    private static final Map<Integer, BakedModel> SPECTRAL = new ConcurrentHashMap<>();

    private LayeredBowModelCache() {
    }

    public static void onModelsReloaded() {
        CACHE.clear();
        NORMAL.clear();
        SPECTRAL.clear();
    }

    public static void clearCache() {
        onModelsReloaded();
    }

    public static BakedModel getOrBuildNormal(int stage) {
        if (!LayeredBakedModelFactory.isReady()) return null;
        int s = clamp(stage);
        // When buildBow returns null, computeIfAbsent records nothing, so a missing base is
        // retried and logged again on the next call.
        return NORMAL.computeIfAbsent(s, LayeredBowModelCache::buildNormal);
    }

    public static BakedModel getOrBuildSpectral(int stage) {
        if (!LayeredBakedModelFactory.isReady()) return null;
        int s = clamp(stage);
        return SPECTRAL.computeIfAbsent(s, LayeredBowModelCache::buildSpectral);
    }

    public static BakedModel getOrBuild(int stage, String shaft, String tip, String effect, String feather) {
        return getOrBuild(stage, shaft, tip, effect, feather, "");
    }

    public static BakedModel getOrBuildWithoutEffect(int stage, String shaft, String tip, String feather) {
        return getOrBuild(stage, shaft, tip, "", feather, "");
    }

    public static BakedModel getOrBuild(int stage, String shaft, String tip, String effect, String feather, String potion) {
        if (!LayeredBakedModelFactory.isReady()) return null;
        // clean drops any namespace and turns null into "", so "minecraft:flame" and "flame" share
        // an entry; stage 7 is stored as 2.
        Key key = new Key(clamp(stage), clean(shaft), clean(tip), clean(effect), clean(feather), clean(potion));
        return CACHE.computeIfAbsent(key, LayeredBowModelCache::build);
    }

    private static BakedModel buildNormal(int stage) {
        List<ResourceLocation> layers = new ArrayList<>();
        layers.add(id("item/bow_layers/arrow_" + stage));
        return LayeredBakedModelFactory.buildBow(stage, layers);
    }

    private static BakedModel buildSpectral(int stage) {
        List<ResourceLocation> layers = new ArrayList<>();
        layers.add(id("item/bow_layers/spectral_arrow_" + stage));
        return LayeredBakedModelFactory.buildBow(stage, layers);
    }

    /**
     * Layers go feather, shaft, tip, then one effect layer, e.g. stage 1 with feather "goose" and
     * tip "iron" gives feather_goose_1 then tip_iron_1.
     */
    private static BakedModel build(Key key) {
        List<ResourceLocation> layers = new ArrayList<>();
        int stage = key.stage();
        if (!key.feather().isEmpty()) {
            layers.add(id("item/bow_layers/feather_" + key.feather() + "_" + stage));
        }
        if (!key.shaft().isEmpty()) {
            layers.add(id("item/bow_layers/shaft_" + key.shaft() + "_" + stage));
        }
        if (!key.tip().isEmpty()) {
            layers.add(id("item/bow_layers/tip_" + key.tip() + "_" + stage));
        }
        // A potion wins over a plain effect, so at most one effect layer is added.
        if (!key.potion().isEmpty()) {
            layers.add(id("item/bow_layers/effect_potion_" + key.potion() + "_" + stage));
        } else if (!key.effect().isEmpty()) {
            layers.add(id("item/bow_layers/effect_" + key.effect() + "_" + stage));
        }
        return LayeredBakedModelFactory.buildBow(stage, layers);
    }

    private static int clamp(int stage) {
        return Math.max(0, Math.min(2, stage));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("belvivel_expanded", path);
    }

    /**
     * Only the text after the first colon is kept.
     */
    private static String clean(String value) {
        if (value == null || value.isEmpty()) return "";
        int colon = value.indexOf(':');
        return colon >= 0 ? value.substring(colon + 1) : value;
    }
}
