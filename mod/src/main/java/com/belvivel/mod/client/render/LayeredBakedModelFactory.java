/*
 * Builds composite item models for bows, crossbows and arrows by stacking a base model with layer
 * models looked up in a snapshot map. configure stores that map together with the base geometries,
 * and clear resets them. The per-type caches call buildBow and buildCrossbow, and
 * buildLayeredItemModel picks a cache from a type string. isReady only turns true once configure
 * has stored a non-empty map, so every build path returns null or the vanilla model until then.
 * CompositeModel joins the quads of every part and takes every other render property from one
 * primary model.
 */
package com.belvivel.mod.client.render;

import com.belvivel.mod.BelvivelExpanded;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public final class LayeredBakedModelFactory {
    /**
     * Volatile so values written by configure or clear are seen by other threads; each field is
     * assigned on its own rather than swapped as one unit.
     */
    private static volatile BakedModel arrowGeometry;
    /**
     * Indexed by clamped draw stage 0 to 2; a null slot or short array makes buildBow use the base
     * layer as primary instead.
     */
    private static volatile BakedModel[] bowPullingGeometry = new BakedModel[3];
    private static volatile BakedModel crossbowGeometry;
    private static volatile BakedModel crossbowArrowGeometry;
    private static volatile Map<ModelResourceLocation, BakedModel> models = Map.of();

    private LayeredBakedModelFactory() {
    }

    public static void configure(BakedModel newArrowGeometry, BakedModel[] newBowPullingGeometry,
                                 BakedModel newCrossbowGeometry,
                                 BakedModel newCrossbowArrowGeometry,
                                 Map<ModelResourceLocation, BakedModel> bakedModels) {
        arrowGeometry = newArrowGeometry;
        // Cloned so later writes to the caller's array do not change stored geometry; null gives
        // three empty slots.
        bowPullingGeometry = newBowPullingGeometry != null ? newBowPullingGeometry.clone() : new BakedModel[3];
        crossbowGeometry = newCrossbowGeometry;
        crossbowArrowGeometry = newCrossbowArrowGeometry;
        // Map.copyOf rejects null keys or values; an empty map leaves isReady false.
        models = bakedModels != null ? Map.copyOf(bakedModels) : Map.of();
    }

    public static void clear() {
        arrowGeometry = null;
        bowPullingGeometry = new BakedModel[3];
        crossbowGeometry = null;
        crossbowArrowGeometry = null;
        models = Map.of();
    }

    /**
     * Readiness depends only on the layer map, so the arrow and crossbow geometry can still be
     * null here and are checked by their own builders.
     */
    public static boolean isReady() {
        return !models.isEmpty();
    }

    /**
     * Falls back to vanillaModel when not ready, when type matches no case, or when the chosen
     * builder yields null; a null type throws from the String switch.
     */
    public static BakedModel buildLayeredItemModel(BakedModel vanillaModel, String type, int stage,
                                                   String feather, String shaft, String tip, String effect, String potion) {
        if (!isReady()) return vanillaModel;
        BakedModel result = switch (type) {
            case "ARROW" -> LayeredArrowInventoryModelCache.getOrBuild(feather, shaft, tip, effect, potion);
            case "BOW" -> {
                // A non-empty potion replaces effect, e.g. potion "minecraft:poison" with effect
                // "flame" sends "minecraft:poison" as the effect; the bow cache also receives
                // potion and prefers it.
                String effectiveEffect = (potion != null && !potion.isEmpty()) ? potion : effect;
                yield LayeredBowModelCache.getOrBuild(stage, shaft, tip, effectiveEffect, feather, potion);
            }
            case "BOW_NORMAL" -> LayeredBowModelCache.getOrBuildNormal(stage);
            case "BOW_SPECTRAL" -> LayeredBowModelCache.getOrBuildSpectral(stage);
            case "CROSSBOW_NORMAL" -> buildCrossbowArrow(false);
            case "CROSSBOW_SPECTRAL" -> buildCrossbowArrow(true);
            case "CROSSBOW" -> {
                // The crossbow cache key has a single effect slot, so the potion is folded into it
                // here.
                String effectiveEffect = (potion != null && !potion.isEmpty()) ? potion : effect;
                yield LayeredCrossbowArrowModelCache.getOrBuild(feather, shaft, tip, effectiveEffect);
            }
            default -> null;
        };
        return result != null ? result : vanillaModel;
    }

    /**
     * Unlike buildLayeredItemModel, this returns null rather than a fallback when not ready.
     */
    public static BakedModel buildCustomBow(int stage, String feather, String shaft, String tip,
                                            String effect, String potion) {
        if (!isReady()) return null;
        return LayeredBowModelCache.getOrBuild(stage, shaft, tip, effect, feather, potion);
    }

    public static BakedModel buildNormalBow(int stage) {
        // No readiness check here; getOrBuildNormal does its own.
        return LayeredBowModelCache.getOrBuildNormal(stage);
    }

    /**
     * Uses the configured crossbow geometry as base, so a null geometry yields null.
     */
    private static BakedModel buildCrossbowArrow(boolean spectral) {
        if (!isReady()) return null;
        List<ResourceLocation> layers = new ArrayList<>();
        if (spectral) {
            layers.add(id("item/crossbow_layers/spectral_arrow"));
        } else {
            layers.add(id("item/crossbow_layers/arrow"));
        }
        return buildCrossbow(crossbowGeometry, layers);
    }

    /**
     * Arrow geometry is both the first part and the primary; layers missing from the map are
     * skipped, so the result may hold only the geometry.
     */
    public static BakedModel buildArrow(List<ResourceLocation> layerPaths) {
        if (!isReady()) return null;
        if (arrowGeometry == null) return null;
        List<BakedModel> parts = new ArrayList<>();
        parts.add(arrowGeometry);
        if (layerPaths != null) {
            for (ResourceLocation path : layerPaths) {
                BakedModel layer = getLayer(path);
                if (layer != null) {
                    parts.add(layer);
                }
            }
        }
        return new CompositeModel(parts, arrowGeometry);
    }

    public static BakedModel buildBow(int stage, List<ResourceLocation> layerPaths) {
        // Stage is clamped, e.g. 5 becomes 2 and -1 becomes 0, so the base id and the pulling
        // index stay in range.
        int s = Math.max(0, Math.min(2, stage));
        BakedModel base = getLayer(id("item/bow_layers/base_" + s));
        if (base == null) {
            BelvivelExpanded.LOGGER.error("[Belvivel Expanded] Missing bow base_{}", s);
            return null;
        }
        // Quads start from the base layer, but transforms, lighting and particle come from the
        // pulling geometry for that stage when present.
        BakedModel primary = (s < bowPullingGeometry.length && bowPullingGeometry[s] != null)
                ? bowPullingGeometry[s]
                : base;
        List<BakedModel> parts = new ArrayList<>();
        parts.add(base);
        if (layerPaths != null) {
            for (ResourceLocation path : layerPaths) {
                BakedModel layer = getLayer(path);
                if (layer != null) {
                    parts.add(layer);
                }
            }
        }
        return new CompositeModel(parts, primary);
    }

    /**
     * Layers are drawn in list order after the base; unresolved ones are dropped after getLayer
     * logs them.
     */
    public static BakedModel buildCrossbow(BakedModel baseCrossbow, List<ResourceLocation> layerPaths) {
        if (baseCrossbow == null) return null;
        List<BakedModel> parts = new ArrayList<>();
        parts.add(baseCrossbow);
        if (layerPaths != null) {
            for (ResourceLocation path : layerPaths) {
                BakedModel layer = getLayer(path);
                if (layer != null) {
                    parts.add(layer);
                }
            }
        }
        return new CompositeModel(parts, baseCrossbow);
    }

    public static BakedModel buildCrossbow(List<ResourceLocation> layerPaths) {
        return buildCrossbow(crossbowGeometry, layerPaths);
    }

    private static BakedModel getLayer(ResourceLocation logicalPath) {
        // The logical namespace is dropped. For example, "item/bow_layers/base_0" maps to
        // "belvivel_expanded:__layer_stitch/item_bow_layers_base_0".
        String stitchPath = "__layer_stitch/" + logicalPath.getPath().replace('/', '_');
        ResourceLocation stitchId = ResourceLocation.fromNamespaceAndPath("belvivel_expanded", stitchPath);
        ModelResourceLocation target = ModelResourceLocation.standalone(stitchId);

        // Exact lookup first; the scan below matches on id and variant when the direct get finds
        // nothing.
        BakedModel model = models.get(target);
        if (model == null) {
            for (Map.Entry<ModelResourceLocation, BakedModel> entry : models.entrySet()) {
                ModelResourceLocation key = entry.getKey();
                if (key.id().equals(target.id()) && key.variant().equals(target.variant())) {
                    model = entry.getValue();
                    break;
                }
            }
        }
        // Logged on every call that misses, since callers do not remember failed lookups.
        if (model == null) {
            BelvivelExpanded.LOGGER.error("[Belvivel Expanded] Missing model layer: {}", logicalPath);
        }
        return model;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("belvivel_expanded", path);
    }

    /**
     * Quads are concatenated in part order, later parts after earlier ones; all other properties
     * are delegated to primary.
     */
    private static final class CompositeModel implements BakedModel {
        private final List<BakedModel> parts;
        private final BakedModel primary;

        private CompositeModel(List<BakedModel> parts, BakedModel primary) {
            this.parts = List.copyOf(parts);
            this.primary = primary;
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction face, RandomSource random) {
            // A fresh list per call so parts' returned lists are never modified.
            List<BakedQuad> result = new ArrayList<>();
            for (BakedModel part : parts) {
                result.addAll(part.getQuads(state, face, random));
            }
            return result;
        }

        @Override
        public boolean useAmbientOcclusion() {
            return primary.useAmbientOcclusion();
        }

        @Override
        public boolean isGui3d() {
            return primary.isGui3d();
        }

        @Override
        public boolean usesBlockLight() {
            return primary.usesBlockLight();
        }

        @Override
        public boolean isCustomRenderer() {
            return primary.isCustomRenderer();
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return primary.getParticleIcon();
        }

        @Override
        public ItemTransforms getTransforms() {
            return primary.getTransforms();
        }

        /**
         * Empty overrides mean no further model switching by item state once this composite is
         * chosen.
         */
        public ItemOverrides getOverrides() {
            return ItemOverrides.EMPTY;
        }
    }
}
