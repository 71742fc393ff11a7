/*
 * Builds random custom-arrow NBT and wraps it in an item stack. generateRandom and
 * generateRandomWithFixedTip each pick one item per component slot and store each as its registry
 * key. Each also stores a model number derived through FletchingTableScreenHandler and a model
 * path built by buildModelPath. createArrowStack then puts the tag on a CUSTOM_ARROW stack and
 * copies the model number into CUSTOM_MODEL_DATA. The keys written here are the ones
 * ArrowComponentResolver reads back.
 */
package com.belvivel.mod.arrow;

import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.screen.FletchingTableScreenHandler;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;

/**
 * Генерирует NBT-теги для случайной стрелы с ЧИСТЫМИ ключами компонентов.
 * - modelData через computeModelDataWithEffect(), если есть эффект
 * - model: путь "item/{tip}/arrow_{feather}_{shaft}_{tip}[_{effect}]"
 */
public class ArrowNbtGenerator {

    /**
     * Each entry is equally likely, and only the chosen item's registry key leaves this class, so
     * list order affects nothing that gets stored.
     */
    private static final List<Item> FEATHERS = List.of(
            Items.FEATHER, Items.PHANTOM_MEMBRANE, Items.WHEAT);
    private static final List<Item> SHAFTS = List.of(
            Items.STICK, Items.BLAZE_ROD, Items.BONE, Items.END_ROD, Items.FISHING_ROD, Items.CHAIN, Items.BREEZE_ROD);
    private static final List<Item> TIPS = List.of(
            Items.FLINT, Items.AMETHYST_SHARD, Items.PRISMARINE_SHARD, Items.ECHO_SHARD, Items.QUARTZ,
            Items.GOLD_INGOT, Items.COPPER_INGOT, Items.SHULKER_SHELL, Items.IRON_INGOT, Items.DIAMOND, Items.NETHERITE_INGOT, Items.HEAVY_CORE);
    /**
     * Each effect comes up with probability 1/2 × 1/15, since half of all arrows get no effect.
     */
    private static final List<Item> EFFECTS = List.of(
            Items.GUNPOWDER, Items.GLOWSTONE_DUST, Items.SLIME_BALL, Items.HONEYCOMB,
            Items.ENDER_PEARL, Items.BLAZE_POWDER, Items.TURTLE_HELMET, Items.DRAGON_BREATH, Items.HEART_OF_THE_SEA,
            Items.LAPIS_LAZULI, Items.TORCH, Items.FIRE_CHARGE, Items.FIREWORK_STAR, Items.FIREWORK_ROCKET, Items.WIND_CHARGE);

    /**
     * Every occurrence of these parts is removed, not just a suffix: "amethyst_shard" becomes
     * "amethyst", "gold_ingot" becomes "gold" and "phantom_membrane" becomes "phantom".
     */
    private static String shortName(String name) {
        return name.replace("_shard", "").replace("_ingot", "").replace("_membrane", "");
    }

    /**
     * Only the first matching prefix is stripped. Registry keys ("minecraft:stick") and
     * description ids ("item.minecraft.stick", "block.minecraft.chain") all reduce to the bare
     * name, null becomes "", and any other string passes through unchanged.
     */
    private static String cleanKey(String key) {
        if (key == null) return "";
        if (key.startsWith("minecraft:")) return key.substring("minecraft:".length());
        if (key.startsWith("item.minecraft.")) return key.substring("item.minecraft.".length());
        if (key.startsWith("block.minecraft.")) return key.substring("block.minecraft.".length());
        return key;
    }

    private static String buildModelPath(Item feather, Item shaft, Item tip, Item effect) {
        String f = shortName(cleanKey(feather.getDescriptionId()));
        String s = shortName(cleanKey(shaft.getDescriptionId()));
        String t = shortName(cleanKey(tip.getDescriptionId()));
        // The tip name appears twice, as the folder and as the suffix. Feather + stick + diamond
        // gives "item/diamond/arrow_feather_stick_diamond"; a phantom_membrane feather with an
        // echo_shard tip gives "item/echo/arrow_phantom_stick_echo".
        String base = String.format("item/%s/arrow_%s_%s_%s", t, f, s, t);
        if (effect == null) return base;
        // The effect name comes from the registry key rather than the description id. shortName
        // leaves "_dust" in place, so glowstone_dust appends "_glowstone_dust".
        String e = shortName(cleanKey(BuiltInRegistries.ITEM.getKey(effect).toString()));
        return base + "_" + e;
    }

    public static CompoundTag generateRandom(RandomSource random) {
        Item feather = FEATHERS.get(random.nextInt(FEATHERS.size()));
        Item shaft = SHAFTS.get(random.nextInt(SHAFTS.size()));
        Item tip = TIPS.get(random.nextInt(TIPS.size()));
        // nextBoolean decides first, so about half the arrows get no effect, and for those no
        // effect index is drawn.
        Item effect = random.nextBoolean() ? EFFECTS.get(random.nextInt(EFFECTS.size())) : null;

        String featherKey = BuiltInRegistries.ITEM.getKey(feather).toString();
        String shaftKey = BuiltInRegistries.ITEM.getKey(shaft).toString();
        String tipKey = BuiltInRegistries.ITEM.getKey(tip).toString();
        String effectKey = effect != null ? BuiltInRegistries.ITEM.getKey(effect).toString() : null;

        CompoundTag nbt = new CompoundTag();
        nbt.putString("feather", featherKey);
        nbt.putString("shaft", shaftKey);
        nbt.putString("tip", tipKey);
        // With no effect, the "effect" entry is left out entirely rather than written empty.
        if (effectKey != null) nbt.putString("effect", effectKey);

        // The base number is always computed and is replaced only when an effect exists.
        int modelData = FletchingTableScreenHandler.computeBaseModelData(featherKey, shaftKey, tipKey);
        if (effectKey != null) {
            ItemStack effectStack = new ItemStack(effect);
            modelData = FletchingTableScreenHandler.computeModelDataWithEffect(featherKey, shaftKey, tipKey, effectStack);
        }
        nbt.putInt("modelData", modelData);

        String modelPath = buildModelPath(feather, shaft, tip, effect);
        nbt.putString("model", modelPath);

        return nbt;
    }

    public static CompoundTag generateRandomWithFixedTip(RandomSource random, String fixedTipId) {
        Item feather = FEATHERS.get(random.nextInt(FEATHERS.size()));
        Item shaft = SHAFTS.get(random.nextInt(SHAFTS.size()));
        // The tip is looked up by the given id rather than drawn from TIPS, so it need not be one
        // of the pooled tips. ResourceLocation.parse throws on an id with invalid characters.
        Item tip = BuiltInRegistries.ITEM.get(ResourceLocation.parse(fixedTipId));
        Item effect = random.nextBoolean() ? EFFECTS.get(random.nextInt(EFFECTS.size())) : null;

        String featherKey = BuiltInRegistries.ITEM.getKey(feather).toString();
        String shaftKey = BuiltInRegistries.ITEM.getKey(shaft).toString();
        // The key is re-read from the resolved item, not copied from fixedTipId, so an id given as
        // "diamond" is stored as "minecraft:diamond".
        String tipKey = BuiltInRegistries.ITEM.getKey(tip).toString();
        String effectKey = effect != null ? BuiltInRegistries.ITEM.getKey(effect).toString() : null;

        CompoundTag nbt = new CompoundTag();
        nbt.putString("feather", featherKey);
        nbt.putString("shaft", shaftKey);
        nbt.putString("tip", tipKey);
        if (effectKey != null) nbt.putString("effect", effectKey);

        int modelData = FletchingTableScreenHandler.computeBaseModelData(featherKey, shaftKey, tipKey);
        if (effectKey != null) {
            ItemStack effectStack = new ItemStack(effect);
            modelData = FletchingTableScreenHandler.computeModelDataWithEffect(featherKey, shaftKey, tipKey, effectStack);
        }
        nbt.putInt("modelData", modelData);

        String modelPath = buildModelPath(feather, shaft, tip, effect);
        nbt.putString("model", modelPath);

        return nbt;
    }

    public static ItemStack createArrowStack(CompoundTag nbt, int count) {
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get(), count);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
        int modelData = nbt.getInt("modelData");
        // getInt yields 0 when modelData is missing, and a value of 0 skips the CUSTOM_MODEL_DATA
        // component; the full tag still goes into CUSTOM_DATA.
        if (modelData != 0) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
        }
        return stack;
    }
}
