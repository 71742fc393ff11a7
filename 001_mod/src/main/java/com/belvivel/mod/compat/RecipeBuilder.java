/*
 * Prebuilds every custom-arrow stack combining one feather, shaft and tip with either nothing, one
 * effect item, or one lingering potion. The stacks live in three static arrays that are filled
 * together on the first getter call. Callers address a combination by its positions in the public
 * lists, and every getter hands back a copy. Model data for each stack comes from
 * `FletchingTableScreenHandler`.
 */
package com.belvivel.mod.compat;

import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.screen.FletchingTableScreenHandler;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;

public class RecipeBuilder {
    /**
     * The position of an item in these lists is the index the getters take, so reordering them
     * changes which stack an index returns.
     */
    public static final List<Item> FEATHERS = List.of(Items.FEATHER, Items.PHANTOM_MEMBRANE, Items.WHEAT);
    public static final List<Item> SHAFTS = List.of(Items.STICK, Items.BLAZE_ROD, Items.BONE, Items.END_ROD, Items.FISHING_ROD, Items.CHAIN, Items.BREEZE_ROD);
    public static final List<Item> TIPS = List.of(Items.FLINT, Items.AMETHYST_SHARD, Items.PRISMARINE_SHARD, Items.ECHO_SHARD, Items.QUARTZ, Items.GOLD_INGOT, Items.COPPER_INGOT, Items.SHULKER_SHELL, Items.IRON_INGOT, Items.DIAMOND, Items.NETHERITE_INGOT, Items.HEAVY_CORE);
    public static final List<Item> EFFECTS = List.of(Items.GUNPOWDER, Items.GLOWSTONE_DUST, Items.SLIME_BALL, Items.HONEYCOMB, Items.ENDER_PEARL, Items.BLAZE_POWDER, Items.TURTLE_HELMET, Items.DRAGON_BREATH, Items.HEART_OF_THE_SEA, Items.LAPIS_LAZULI, Items.TORCH, Items.FIRE_CHARGE, Items.FIREWORK_STAR, Items.FIREWORK_ROCKET, Items.WIND_CHARGE);
    /**
     * Parallel to `POTION_NAMES` by index; the two lists must stay the same length, since
     * `buildCache` reads the name at each potion's index.
     */
    public static final List<Potion> POTIONS = List.of(Potions.SWIFTNESS.value(), Potions.SLOWNESS.value(), Potions.STRENGTH.value(), Potions.WEAKNESS.value(), Potions.HEALING.value(), Potions.HARMING.value(), Potions.POISON.value(), Potions.REGENERATION.value(), Potions.FIRE_RESISTANCE.value(), Potions.NIGHT_VISION.value(), Potions.INVISIBILITY.value(), Potions.LEAPING.value(), Potions.SLOW_FALLING.value());
    public static final List<String> POTION_NAMES = List.of("speed", "slowness", "strength", "weakness", "healing", "harming", "poison", "regeneration", "fire_resistance", "night_vision", "invisibility", "leaping", "slow_falling");

    /**
     * Null until the first build; a null `BASE_CACHE` triggers a full rebuild of all three.
     */
    private static ItemStack[][] BASE_CACHE = null;
    private static ItemStack[][][] EFFECT_CACHE = null;
    private static ItemStack[][][] POTION_CACHE = null;

    public static void buildCache() {
        int fSize = FEATHERS.size();
        int sSize = SHAFTS.size();
        int tSize = TIPS.size();
        int eSize = EFFECTS.size();
        int pSize = POTIONS.size();

        // The second dimension flattens shaft and tip as s * tSize + t: with 7 shafts and 12 tips
        // there are 84 slots, and shaft 2 with tip 5 lands at 29. That makes 252 base, 3780 effect
        // and 3276 potion stacks.
        BASE_CACHE = new ItemStack[fSize][sSize * tSize];
        EFFECT_CACHE = new ItemStack[fSize][sSize * tSize][eSize];
        POTION_CACHE = new ItemStack[fSize][sSize * tSize][pSize];

        for (int f = 0; f < fSize; f++) {
            for (int s = 0; s < sSize; s++) {
                for (int t = 0; t < tSize; t++) {
                    int idx = s * tSize + t;
                    BASE_CACHE[f][idx] = buildArrow(FEATHERS.get(f), SHAFTS.get(s), TIPS.get(t), null);

                    for (int e = 0; e < eSize; e++) {
                        EFFECT_CACHE[f][idx][e] = buildArrow(FEATHERS.get(f), SHAFTS.get(s), TIPS.get(t), EFFECTS.get(e));
                    }

                    for (int p = 0; p < pSize; p++) {
                        POTION_CACHE[f][idx][p] = buildPotionArrow(FEATHERS.get(f), SHAFTS.get(s), TIPS.get(t), POTIONS.get(p), POTION_NAMES.get(p));
                    }
                }
            }
        }
        // Each printed length is the first dimension, the feather count, so all three numbers read
        // 3.
        System.out.println("[RecipeBuilder] Cache built: " + BASE_CACHE.length + " bases, " + EFFECT_CACHE.length + " effects, " + POTION_CACHE.length + " potions");
    }

    public static ItemStack getBase(int f, int s, int t) {
        if (BASE_CACHE == null) buildCache();
        int idx = s * TIPS.size() + t;
        // A copy is returned so the caller can change or consume the stack without altering the
        // cached one that later calls share.
        return BASE_CACHE[f][idx].copy();
    }

    public static ItemStack getWithEffect(int f, int s, int t, int e) {
        if (EFFECT_CACHE == null) buildCache();
        int idx = s * TIPS.size() + t;
        return EFFECT_CACHE[f][idx][e].copy();
    }

    public static ItemStack getWithPotion(int f, int s, int t, int p) {
        if (POTION_CACHE == null) buildCache();
        int idx = s * TIPS.size() + t;
        return POTION_CACHE[f][idx][p].copy();
    }

    /**
     * Not cached: it builds a fresh lingering potion stack for `POTIONS[p]` on each call.
     */
    public static ItemStack getPotionIngredient(int p) {
        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.wrapAsHolder(POTIONS.get(p))));
        return stack;
    }

    /**
     * Parts are stored as full registry ids such as minecraft:flint under fixed custom-data keys,
     * alongside the computed model data.
     */
    private static ItemStack buildArrow(Item feather, Item shaft, Item tip, Item effect) {
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get());
        String featherKey = BuiltInRegistries.ITEM.getKey(feather).toString();
        String shaftKey = BuiltInRegistries.ITEM.getKey(shaft).toString();
        String tipKey = BuiltInRegistries.ITEM.getKey(tip).toString();
        CompoundTag nbt = new CompoundTag();
        nbt.putString("feather", featherKey);
        nbt.putString("shaft", shaftKey);
        nbt.putString("tip", tipKey);
        if (effect != null) {
            nbt.putString("effect", BuiltInRegistries.ITEM.getKey(effect).toString());
        }
        // With no effect an empty stack is passed, so the model-data computation always receives a
        // stack.
        ItemStack effectStack = (effect != null) ? new ItemStack(effect) : ItemStack.EMPTY;
        int modelData = FletchingTableScreenHandler.computeModelDataWithEffect(featherKey, shaftKey, tipKey, effectStack);
        nbt.putInt("modelData", modelData);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
        // A zero model value adds no `CUSTOM_MODEL_DATA` component, so the item keeps its default
        // model, though the zero is still recorded in custom data.
        if (modelData != 0) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
        }
        return stack;
    }

    private static ItemStack buildPotionArrow(Item feather, Item shaft, Item tip, Potion potion, String potionName) {
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get());
        String featherKey = BuiltInRegistries.ITEM.getKey(feather).toString();
        String shaftKey = BuiltInRegistries.ITEM.getKey(shaft).toString();
        String tipKey = BuiltInRegistries.ITEM.getKey(tip).toString();
        CompoundTag nbt = new CompoundTag();
        nbt.putString("feather", featherKey);
        nbt.putString("shaft", shaftKey);
        nbt.putString("tip", tipKey);
        // Potion arrows carry both flags, the short potion name, and a copy of each of the
        // potion's effects as id, duration and amplifier; a potion with no effects yields an empty
        // list.
        nbt.putBoolean("isLingeringPotion", true);
        nbt.putBoolean("isPotionEffect", true);
        nbt.putString("potionName", potionName);
        List<MobEffectInstance> effects = potion.getEffects();
        ListTag effectList = new ListTag();
        for (MobEffectInstance inst : effects) {
            CompoundTag effectNbt = new CompoundTag();
            effectNbt.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(inst.getEffect().value()).toString());
            effectNbt.putInt("duration", inst.getDuration());
            effectNbt.putInt("amplifier", inst.getAmplifier());
            effectList.add(effectNbt);
        }
        nbt.put("potionEffects", effectList);
        int modelData = FletchingTableScreenHandler.computeModelDataWithPotion(featherKey, shaftKey, tipKey, potionName);
        nbt.putInt("modelData", modelData);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
        if (modelData != 0) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
        }
        return stack;
    }
}
