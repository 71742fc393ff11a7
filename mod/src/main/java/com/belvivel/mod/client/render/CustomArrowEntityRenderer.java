/*
 * Chooses the texture for a flying custom arrow entity. The four part keys are normalized and each
 * is mapped to a layer texture name. When feather, shaft and tip are all recognized, those layers
 * plus an optional effect layer are painted onto a 32x32 canvas and registered as a dynamic
 * texture. An unrecognized feather or tip, or any failure while building, yields the vanilla arrow
 * texture instead. Successful composites are kept in a static concurrent map per combination,
 * while failed ones are attempted again on later calls.
 */
package com.belvivel.mod.client.render;

import com.belvivel.mod.BelvivelExpanded;
import com.belvivel.mod.entity.CustomArrowEntity;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class CustomArrowEntityRenderer extends ArrowRenderer<CustomArrowEntity> {

    private static final ResourceLocation DEFAULT_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/projectiles/arrow.png");

    /**
     * Keyed by "feather|shaft|tip|effect" using the mapped layer names; entries are never removed
     * here.
     */
    private static final Map<String, ResourceLocation> TEXTURE_CACHE = new ConcurrentHashMap<>();

    public CustomArrowEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(CustomArrowEntity entity) {
        String feather = cleanKey(entity.getFeatherKey());
        String shaft = cleanKey(entity.getShaftKey());
        String tip = cleanKey(entity.getTipKey());
        String effect = cleanKey(entity.getEffectKey());

        // Unrecognized feather, tip or effect keys become null: a null feather or tip forces the
        // default texture, while a null effect just leaves that layer out.
        feather = switch (feather) {
            case "feather" -> "feather_tail";
            case "wheat" -> "wheat_tail";
            case "phantom_membrane" -> "phantom_tail";
            default -> null;
        };

        // Any non-empty shaft key is accepted as is, so "x" becomes "x_shaft"; if no such layer
        // file exists, overlay throws and the default texture is used.
        shaft = shaft.isEmpty() ? null : shaft + "_shaft";

        tip = switch (tip) {
            case "flint" -> "flint_tip";
            case "iron_ingot" -> "iron_tip";
            case "gold_ingot" -> "gold_tip";
            case "copper_ingot" -> "copper_tip";
            case "quartz" -> "quartz_tip";
            case "diamond" -> "diamond_tip";
            case "netherite_ingot" -> "netherite_tip";
            case "heavy_core" -> "heavy_core_tip";
            case "amethyst_shard" -> "amethyst_tip";
            case "prismarine_shard" -> "prismarine_tip";
            case "shulker_shell" -> "shulker_shell_tip";
            case "echo_shard" -> "echo_tip";
            default -> null;
        };

        effect = switch (effect) {
            case "gunpowder" -> "gunpowder_effect";
            case "glowstone_dust" -> "glowstone_effect";
            case "slime_ball" -> "slime_effect";
            case "honeycomb" -> "honeycomb_effect";
            case "ender_pearl" -> "ender_pearl_effect";
            case "blaze_powder" -> "blaze_powder_effect";
            case "turtle_helmet" -> "turtle_helmet_effect";
            case "dragon_breath" -> "dragon_breath_effect";
            case "heart_of_the_sea" -> "heart_of_the_sea_effect";
            case "wind_charge" -> "wind_charge_effect";
            case "lapis_lazuli" -> "lapis_effect";
            case "torch" -> "torch_effect";
            case "fire_charge" -> "fire_charge_effect";
            case "firework_star" -> "firework_star_effect";
            case "firework_rocket" -> "firework_rocket_effect";
            default -> null;
        };

        if (feather == null || shaft == null || tip == null) {
            return DEFAULT_TEXTURE;
        }

        // Example: feather "feather", shaft "x", tip "flint" and no effect give
        // "feather_tail|x_shaft|flint_tip|", with an empty last segment.
        String cacheKey = feather + "|" + shaft + "|" + tip + "|" + (effect == null ? "" : effect);
        ResourceLocation cached = TEXTURE_CACHE.get(cacheKey);
        if (cached != null) {
            return cached;
        }

        ResourceLocation created = createCombinedTexture(cacheKey, feather, shaft, tip, effect);
        if (created != null) {
            // If another call stored the same key first, that stored location is returned so
            // callers share one entry.
            ResourceLocation previous = TEXTURE_CACHE.putIfAbsent(cacheKey, created);
            return previous != null ? previous : created;
        }
        return DEFAULT_TEXTURE;
    }

    /**
     * Layers are painted in order shaft, tip, feather, effect, so each later layer covers the
     * earlier ones where they overlap.
     */
    private ResourceLocation createCombinedTexture(String cacheKey, String feather, String shaft, String tip, String effect) {
        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();
        // The true flag asks for a zeroed buffer, so the canvas starts fully transparent.
        NativeImage base = new NativeImage(32, 32, true);
        try {
            overlay(base, resourceManager, texture("layers/shaft/" + shaft + ".png"));
            overlay(base, resourceManager, texture("layers/tip/" + tip + ".png"));
            overlay(base, resourceManager, texture("layers/feather/" + feather + ".png"));
            if (effect != null) {
                overlay(base, resourceManager, texture("layers/effect/" + effect + ".png"));
            }

            // Derived from the hex hash of the cache key, so the same combination always maps to
            // the same id.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                    "belvivel_expanded",
                    "dynamic_arrow/" + Integer.toHexString(cacheKey.hashCode())
            );
            DynamicTexture dynamicTexture = new DynamicTexture(base);
            // The texture is registered under the id first and then uploaded, so it can be drawn
            // as soon as the id is returned.
            Minecraft.getInstance().getTextureManager().register(id, dynamicTexture);
            dynamicTexture.upload();
            return id;
        } catch (Exception e) {
            BelvivelExpanded.LOGGER.error("Не удалось создать текстуру кастомной летящей стрелы: {}", cacheKey, e);
            // The canvas holds native memory; on success the registered texture owns it.
            base.close();
            return null;
        }
    }

    private static ResourceLocation texture(String path) {
        return ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "textures/" + path);
    }

    private static NativeImage load(ResourceManager resourceManager, ResourceLocation id) throws Exception {
        try (InputStream stream = resourceManager.open(id)) {
            return NativeImage.read(stream);
        }
    }

    /**
     * Blends the image at id onto destination in place; a missing or unreadable file is logged and
     * rethrown so the caller falls back to the default.
     */
    private static void overlay(NativeImage destination, ResourceManager resourceManager, ResourceLocation id) throws Exception {
        try (InputStream stream = resourceManager.open(id)) {
            NativeImage source = NativeImage.read(stream);
            // Only the overlapping area is copied: a larger source is cropped, and a smaller one
            // covers just the top-left corner.
            int width = Math.min(destination.getWidth(), source.getWidth());
            int height = Math.min(destination.getHeight(), source.getHeight());
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = source.getPixelRGBA(x, y);
                    // Skip fully transparent pixels
                    if (argb >>> 24 != 0) {
                        destination.blendPixel(x, y, argb);
                    }
                }
            }
            source.close();
        } catch (Exception e) {
            BelvivelExpanded.LOGGER.error("[BelvivelExpanded] Не найдена entity-текстура стрелы: {}", id, e);
            throw e;
        }
    }

    /**
     * Strips the first matching prefix, e.g. "item.minecraft.iron_ingot" becomes "iron_ingot"; a
     * null key becomes "", which no mapping recognizes.
     */
    private static String cleanKey(String key) {
        if (key == null) return "";
        if (key.startsWith("item.minecraft.")) return key.substring("item.minecraft.".length());
        if (key.startsWith("block.minecraft.")) return key.substring("block.minecraft.".length());
        if (key.startsWith("minecraft:")) return key.substring("minecraft:".length());
        return key;
    }
}
