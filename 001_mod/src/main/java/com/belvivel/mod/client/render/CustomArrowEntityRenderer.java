/*
 * Chooses an arrow's texture from the feather, shaft, tip and effect keys stored on the entity.
 * Each key has its namespace prefix stripped and is mapped through the `ArrowVisualData` tables to
 * a file-name part. The parts are joined into a path in the mod's namespace. A missing or unknown
 * feather, shaft or tip falls back to the vanilla arrow texture, while an unknown effect only
 * drops the effect part.
 */
package com.belvivel.mod.client.render;

import com.belvivel.mod.BelvivelExpanded;
import com.belvivel.mod.arrow.ArrowVisualData;
import com.belvivel.mod.entity.CustomArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class CustomArrowEntityRenderer extends ArrowRenderer<CustomArrowEntity> {

    private static final ResourceLocation DEFAULT_TEXTURE =
            ResourceLocation.parse("minecraft:textures/entity/projectiles/arrow.png");

    public CustomArrowEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(CustomArrowEntity entity) {
        String feather = cleanKey(entity.getFeatherKey());
        String shaft   = cleanKey(entity.getShaftKey());
        String tip     = cleanKey(entity.getTipKey());
        String effect  = cleanKey(entity.getEffectKey());

        // 1. Проверяем что все ключи не пустые
        if (feather.isEmpty() || shaft.isEmpty() || tip.isEmpty()) {
            return DEFAULT_TEXTURE;
        }

        // 2. Проверяем что для всех ключей известны имена текстур
        String fName = ArrowVisualData.FEATHER_FILE.get(feather);
        String sName = ArrowVisualData.SHAFT_FILE.get(shaft);
        String tName = ArrowVisualData.TIP_FILE.get(tip);

        // The warning is logged each time the texture is requested for such an arrow, not once.
        if (fName == null || sName == null || tName == null) {
            BelvivelExpanded.LOGGER.warn(
                "[BelvivelExpanded] Неизвестная комбинация стрелы: feather={}, shaft={}, tip={} — использую текстуру по умолчанию",
                feather, shaft, tip);
            return DEFAULT_TEXTURE;
        }

        // 3. Проверяем эффект (опциональный слой)
        String eName = null;
        // An empty effect key means a plain arrow and produces no warning.
        if (!effect.isEmpty()) {
            eName = ArrowVisualData.EFFECT_FILE.get(effect);
            if (eName == null) {
                BelvivelExpanded.LOGGER.warn(
                    "[BelvivelExpanded] Неизвестный эффект стрелы: {} — рендерю без эффекта", effect);
                // не вернём дефолт — продолжим без эффекта
            }
        }

        // 4. Собираем путь
        String path = eName != null
                ? String.format("textures/entity/projectiles/arrow_%s_%s_%s_%s.png", fName, sName, tName, eName)
                : String.format("textures/entity/projectiles/arrow_%s_%s_%s.png", fName, sName, tName);

        return ResourceLocation.parse("belvivel_expanded:" + path);
    }

    /**
     * Only the first matching prefix is removed, and a null key becomes empty, which sends the
     * caller to the default texture; keys in other namespaces keep their prefix and colon, so they
     * fail the table lookup.
     */
    private String cleanKey(String key) {
        if (key == null) return "";
        // "item.minecraft.flint"      → "flint"
        // "block.minecraft.oak_log"   → "oak_log"
        if (key.startsWith("item.minecraft.")) {
            return key.substring("item.minecraft.".length());
        }
        if (key.startsWith("block.minecraft.")) {
            return key.substring("block.minecraft.".length());
        }
        if (key.startsWith("minecraft:")) {
            return key.substring("minecraft:".length());
        }
        return key;
    }
}
