/*
 * Memoises crossbow composites showing a loaded arrow, keyed by cleaned feather, shaft, tip and
 * effect plus an include-effect flag. Each build lists arrow_base and the part layers and hands
 * them to LayeredBakedModelFactory.buildCrossbow, which uses the configured crossbow geometry as
 * base. The plain and spectral arrow variants are rebuilt on every call rather than cached.
 */
package com.belvivel.mod.client.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public final class LayeredCrossbowArrowModelCache {
    /**
     * includeEffect separates potion requests, whose effect is always "", from ones with an empty
     * effect.
     */
    private record Key(String feather, String shaft, String tip, String effect, boolean includeEffect) {
    }

    private static final Map<Key, BakedModel> CACHE = new ConcurrentHashMap<>();

    private LayeredCrossbowArrowModelCache() {
    }

    public static void onModelsReloaded() {
        CACHE.clear();
    }

    public static void clearCache() {
        CACHE.clear();
    }

    public static BakedModel getOrBuild(String feather, String shaft, String tip, String effect) {
        return getOrBuildInternal(feather, shaft, tip, effect, true);
    }

    public static BakedModel getOrBuildPotion(String feather, String shaft, String tip) {
        return getOrBuildInternal(feather, shaft, tip, "", false);
    }

    public static BakedModel getOrBuildArrow() {
        // No readiness check and no caching; null when crossbow geometry is unset.
        return LayeredBakedModelFactory.buildCrossbow(List.of(id("item/crossbow_layers/arrow")));
    }

    public static BakedModel getOrBuildSpectral() {
        return LayeredBakedModelFactory.buildCrossbow(List.of(id("item/crossbow_layers/spectral_arrow")));
    }

    private static BakedModel getOrBuildInternal(String feather, String shaft, String tip, String effect, boolean includeEffect) {
        if (!LayeredBakedModelFactory.isReady()) return null;
        Key key = new Key(clean(feather), clean(shaft), clean(tip), clean(effect), includeEffect);
        // A null build result is not stored, so the key is retried on the next request.
        return CACHE.computeIfAbsent(key, LayeredCrossbowArrowModelCache::build);
    }

    private static BakedModel build(Key key) {
        List<ResourceLocation> layers = new ArrayList<>();
        // Always first, so even a key with every part empty yields the crossbow with arrow_base.
        layers.add(id("item/crossbow_layers/arrow_base"));
        if (!key.feather().isEmpty()) {
            layers.add(id("item/crossbow_layers/feather_" + key.feather()));
        }
        if (!key.shaft().isEmpty()) {
            layers.add(id("item/crossbow_layers/shaft_" + key.shaft()));
        }
        if (!key.tip().isEmpty()) {
            layers.add(id("item/crossbow_layers/tip_" + key.tip()));
        }
        // getOrBuildPotion passes false, so its composites never carry an effect layer.
        if (key.includeEffect() && !key.effect().isEmpty()) {
            layers.add(id("item/crossbow_layers/effect_" + key.effect()));
        }
        return LayeredBakedModelFactory.buildCrossbow(layers);
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("belvivel_expanded", path);
    }

    private static String clean(String value) {
        if (value == null || value.isEmpty()) return "";
        int colon = value.indexOf(':');
        return colon >= 0 ? value.substring(colon + 1) : value;
    }
}
