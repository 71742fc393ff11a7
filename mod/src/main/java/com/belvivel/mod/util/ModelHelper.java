/*
 * Builds item model paths for arrows in the form item/<tip>/arrow_<feather>_<shaft>_<tip>, with an
 * optional effect suffix, either from item objects or from the string fields of an arrow's NBT.
 * Both entry points reduce each component with cleanKey, which strips a vanilla prefix, and then
 * shortName, which drops material suffixes. The NBT form builds its base path through
 * buildPathFromStrings.
 */
package com.belvivel.mod.util;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ModelHelper {

    /**
     * For example, FEATHER, STICK and FLINT have description ids such as item.minecraft.feather,
     * which gives item/flint/arrow_feather_stick_flint; the tip name appears twice, once as the
     * folder and once as the last part.
     */
    public static String buildModelPath(Item feather, Item shaft, Item tip, Item effect) {
        String f = shortName(cleanKey(feather.getDescriptionId()));
        String s = shortName(cleanKey(shaft.getDescriptionId()));
        String t = shortName(cleanKey(tip.getDescriptionId()));

        String base = String.format("item/%s/arrow_%s_%s_%s", t, f, s, t);
        if (effect == null) {
            return base;
        }
        // Any lingering potion maps to the fixed suffix _potion_speed, whatever potion it holds;
        // other effects use the registry key, so minecraft:glowstone_dust becomes _glowstone_dust.
        if (effect == Items.LINGERING_POTION) {
            return base + "_potion_speed";
        } else {
            String e = shortName(cleanKey(BuiltInRegistries.ITEM.getKey(effect).toString()));
            return base + "_" + e;
        }
    }

    /**
     * 从箭的 NBT 数据构建模型路径
     */
    public static String buildModelPath(CompoundTag nbt) {
        String feather = nbt.getString("feather");
        String shaft = nbt.getString("shaft");
        String tip = nbt.getString("tip");
        String effect = nbt.getString("effect");
        boolean isLingering = nbt.getBoolean("isLingeringPotion");
        String potionName = nbt.getString("potionName");

        // getString returns an empty string for a missing key, so arrows without an effect get the
        // plain path.
        if (effect == null || effect.isEmpty() || effect.equals("none")) {
            return buildPathFromStrings(feather, shaft, tip);
        }

        // A lingering flag without a potion name falls through to the plain effect suffix.
        if (isLingering && potionName != null && !potionName.isEmpty()) {
            return buildPathFromStrings(feather, shaft, tip) + "_potion_" + potionName;
        }

        // 普通效果
        return buildPathFromStrings(feather, shaft, tip) + "_" + effect;
    }

    /**
     * 基础方法：从三个字符串构建路径
     */
    private static String buildPathFromStrings(String feather, String shaft, String tip) {
        String f = shortName(cleanKey(feather));
        String s = shortName(cleanKey(shaft));
        String t = shortName(cleanKey(tip));
        return String.format("item/%s/arrow_%s_%s_%s", t, f, s, t);
    }

    private static String shortName(String name) {
        // Removes the suffix wherever it occurs in the name, so prismarine_shard becomes
        // prismarine and phantom_membrane becomes phantom.
        return name.replace("_shard", "").replace("_ingot", "").replace("_membrane", "");
    }

    /**
     * Only the three vanilla prefixes are stripped; ids from other namespaces pass through
     * unchanged, and null gives an empty string.
     */
    private static String cleanKey(String key) {
        if (key == null) return "";
        if (key.startsWith("minecraft:"))
            return key.substring("minecraft:".length());
        if (key.startsWith("item.minecraft."))
            return key.substring("item.minecraft.".length());
        if (key.startsWith("block.minecraft."))
            return key.substring("block.minecraft.".length());
        return key;
    }
}
