/*
 * Precomputes every arrow stack that a feather, shaft and tip can make: plain, with one extra
 * effect item, or with one potion. It hands out copies by list index. buildCache walks every index
 * triple once through buildArrow and buildPotionArrow and fills three static arrays, and each
 * getter builds the cache on first use. The feather/stick/flint trio yields vanilla arrows when it
 * has no effect, glowstone dust or any potion. Every other case yields the custom arrow, whose
 * custom data carries material registry ids and a model number from FletchingTableScreenHandler,
 * so the order of the public lists is part of the getters' contract.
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
    // 不添加特殊效果材料列表
    public static final List<Item> FEATHERS = List.of(
            Items.FEATHER, Items.PHANTOM_MEMBRANE, Items.WHEAT
    );
    public static final List<Item> SHAFTS = List.of(
            Items.STICK, Items.BLAZE_ROD, Items.BONE, 
            Items.END_ROD, Items.FISHING_ROD, Items.CHAIN, Items.BREEZE_ROD
    );
    public static final List<Item> TIPS = List.of(
            Items.FLINT, Items.AMETHYST_SHARD, Items.PRISMARINE_SHARD, 
            Items.ECHO_SHARD, Items.QUARTZ, Items.GOLD_INGOT, 
            Items.COPPER_INGOT, Items.SHULKER_SHELL, Items.IRON_INGOT, Items.DIAMOND, 
            Items.NETHERITE_INGOT, Items.HEAVY_CORE
    );
    
    // 特殊效果材料
    public static final List<Item> EFFECTS = List.of(
            Items.GUNPOWDER,
            Items.GLOWSTONE_DUST,
            Items.SLIME_BALL,
            Items.HONEYCOMB,
            Items.ENDER_PEARL,
            Items.BLAZE_POWDER,
            Items.TURTLE_HELMET,
            Items.DRAGON_BREATH,
            Items.HEART_OF_THE_SEA,
            Items.LAPIS_LAZULI,
            Items.TORCH,
            Items.FIRE_CHARGE,
            Items.FIREWORK_STAR,
            Items.FIREWORK_ROCKET,
            Items.WIND_CHARGE
    );
    
    // 药水箭 - 常用药水效果 (13个)
    public static final List<Potion> POTIONS = List.of(
            Potions.SWIFTNESS.value(),        // 速度
            Potions.SLOWNESS.value(),         // 缓慢
            Potions.STRENGTH.value(),         // 力量
            Potions.WEAKNESS.value(),         // 虚弱
            Potions.HEALING.value(),          // 治疗
            Potions.HARMING.value(),          // 伤害
            Potions.POISON.value(),           // 中毒
            Potions.REGENERATION.value(),     // 再生
            Potions.FIRE_RESISTANCE.value(),  // 抗火
            Potions.NIGHT_VISION.value(),     // 夜视
            Potions.INVISIBILITY.value(),     // 隐身
            Potions.LEAPING.value(),          // 跳跃提升
            Potions.SLOW_FALLING.value()      // 缓降
    );
    
    // 药水名称列表（与 POTIONS 一一对应）
    public static final List<String> POTION_NAMES = List.of(
            "speed", "slowness", "strength", "weakness", "healing", 
            "harming", "poison", "regeneration", "fire_resistance", 
            "night_vision", "invisibility", "leaping", "slow_falling"
    );
    
    /**
     * Indexed [feather][shaft * TIPS.size() + tip] and null until buildCache runs; with 3
     * feathers, 7 shafts and 12 tips that is 3 rows of 84 stacks.
     */
    private static ItemStack[][] BASE_CACHE = null;
    /**
     * Adds a third index, the position in EFFECTS, so it holds 3 × 84 × 15 = 3780 stacks.
     */
    private static ItemStack[][][] EFFECT_CACHE = null;
    /**
     * Third index is the position in POTIONS, and POTION_NAMES at the same position supplies the
     * name, giving 3 × 84 × 13 = 3276 stacks.
     */
    private static ItemStack[][][] POTION_CACHE = null;
    
    /**
     * Each call allocates fresh arrays and replaces all three caches together. It also calls
     * ModRegistries.CUSTOM_ARROW.get() for every combination other than the vanilla trio.
     */
    public static void buildCache() {
        int fSize = FEATHERS.size();
        int sSize = SHAFTS.size();
        int tSize = TIPS.size();
        int eSize = EFFECTS.size();
        int pSize = POTIONS.size();
        
        BASE_CACHE = new ItemStack[fSize][sSize * tSize];
        EFFECT_CACHE = new ItemStack[fSize][sSize * tSize][eSize];
        POTION_CACHE = new ItemStack[fSize][sSize * tSize][pSize];
        
        for (int f = 0; f < fSize; f++) {
            for (int s = 0; s < sSize; s++) {
                for (int t = 0; t < tSize; t++) {
                    // Flattens shaft and tip into one slot. For example, s = 2 (bone) and t = 3
                    // (echo shard) with 12 tips gives 2 × 12 + 3 = 27, the same formula the
                    // getters use.
                    int idx = s * tSize + t;
                    
                    BASE_CACHE[f][idx] = buildArrow(
                            FEATHERS.get(f), SHAFTS.get(s), TIPS.get(t), null);
                    
                    for (int e = 0; e < eSize; e++) {
                        EFFECT_CACHE[f][idx][e] = buildArrow(
                                FEATHERS.get(f), SHAFTS.get(s), TIPS.get(t), EFFECTS.get(e));
                    }
                    
                    for (int p = 0; p < pSize; p++) {
                        POTION_CACHE[f][idx][p] = buildPotionArrow(
                                FEATHERS.get(f), SHAFTS.get(s), TIPS.get(t), POTIONS.get(p), POTION_NAMES.get(p));
                    }
                }
            }
        }
        // Each figure printed is the outer array length, which is the number of feathers (3), for
        // all three caches.
        System.out.println("[RecipeBuilder] Cache built: " + BASE_CACHE.length + " bases, " + 
                EFFECT_CACHE.length + " effects, " + POTION_CACHE.length + " potions");
    }
    
    /**
     * Returns a copy, so callers can change the count or components without altering the cached
     * stack shared by later calls.
     */
    public static ItemStack getBase(int f, int s, int t) {
        // Only this cache's field is tested, which is enough because buildCache fills all three at
        // once.
        if (BASE_CACHE == null) buildCache();
        return BASE_CACHE[f][s * TIPS.size() + t].copy();
    }
    
    public static ItemStack getWithEffect(int f, int s, int t, int e) {
        if (EFFECT_CACHE == null) buildCache();
        return EFFECT_CACHE[f][s * TIPS.size() + t][e].copy();
    }
    
    public static ItemStack getWithPotion(int f, int s, int t, int p) {
        if (POTION_CACHE == null) buildCache();
        return POTION_CACHE[f][s * TIPS.size() + t][p].copy();
    }
    
    /**
     * 获取药水效果材料 (滞留药水)
     */
    public static ItemStack getPotionIngredient(int p) {
        // Builds the lingering potion for POTIONS index p, the ingredient that pairs with
        // getWithPotion's same p.
        ItemStack stack = new ItemStack(Items.LINGERING_POTION);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(
                BuiltInRegistries.POTION.wrapAsHolder(POTIONS.get(p))));
        return stack;
    }
    
    /**
     * 检查是否为基础箭材料组合
     */
    private static boolean isBasic(Item feather, Item shaft, Item tip) {
        // Identity comparison works because each Items constant is a single registered instance;
        // only this exact trio counts as basic.
        return feather == Items.FEATHER && shaft == Items.STICK && tip == Items.FLINT;
    }
    
    /**
     * 构建普通箭 (使用物品注册ID)
     */
    private static ItemStack buildArrow(Item feather, Item shaft, Item tip, Item effect) {
        // 基础材料组合：返回原版箭
        if (isBasic(feather, shaft, tip)) {
            // With no effect, the basic trio gives 3 vanilla arrows.
            if (effect == null) {
                return new ItemStack(Items.ARROW, 3);
            }
            // Glowstone dust on the basic trio gives 2 spectral arrows; any other effect on the
            // basic trio falls through to a single custom arrow.
            if (effect == Items.GLOWSTONE_DUST) {
                return new ItemStack(Items.SPECTRAL_ARROW, 2);
            }
        }
        
        // 其他组合：返回自定义箭
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get());
        
        // Registry ids are stored as "namespace:path" strings, and the same strings are passed to
        // the model number computation.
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
        
        // 统一使用 computeModelDataWithEffect 计算模型数据
        ItemStack effectStack = effect != null ? new ItemStack(effect) : ItemStack.EMPTY;
        // The effect goes to the screen handler as a one-item stack, or ItemStack.EMPTY when there
        // is none, so plain and effect arrows share one computation.
        int modelData = FletchingTableScreenHandler.computeModelDataWithEffect(featherKey, shaftKey, tipKey, effectStack);
        nbt.putInt("modelData", modelData);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
        // A model number of 0 is still written to custom data, but no CUSTOM_MODEL_DATA component
        // is set, so the item keeps its default model.
        if (modelData != 0) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
        }
        
        return stack;
    }
    
    /**
     * 构建药水箭
     */
    private static ItemStack buildPotionArrow(Item feather, Item shaft, Item tip, Potion potion, String potionName) {
        // 基础材料组合：返回药水箭
        if (isBasic(feather, shaft, tip)) {
            // The basic trio with any potion gives 2 vanilla tipped arrows that carry only the
            // potion component and no custom data.
            ItemStack tipped = new ItemStack(Items.TIPPED_ARROW, 2);
            tipped.set(DataComponents.POTION_CONTENTS, new PotionContents(
                    BuiltInRegistries.POTION.wrapAsHolder(potion)));
            return tipped;
        }
        
        // 其他组合：返回自定义箭，药水效果2支（与制箭台相同）
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get(), 2);
        
        String featherKey = BuiltInRegistries.ITEM.getKey(feather).toString();
        String shaftKey = BuiltInRegistries.ITEM.getKey(shaft).toString();
        String tipKey = BuiltInRegistries.ITEM.getKey(tip).toString();
        
        // 设置 NBT
        CompoundTag nbt = new CompoundTag();
        nbt.putString("feather", featherKey);
        nbt.putString("shaft", shaftKey);
        nbt.putString("tip", tipKey);
        // Every custom potion arrow gets both flags set to true.
        nbt.putBoolean("isLingeringPotion", true); // 标记为药水箭
        nbt.putBoolean("isPotionEffect", true); // 标记为药水箭
        // The name comes from POTION_NAMES at the potion's index and selects the model number
        // below.
        nbt.putString("potionName", potionName);
        
        // 添加药水效果 NBT
        List<MobEffectInstance> effects = potion.getEffects();
        ListTag effectList = new ListTag();
        // Copies each effect of the potion with its registry id, duration and amplifier, so the
        // arrow's custom data holds the potion's own values.
        for (MobEffectInstance inst : effects) {
            CompoundTag effectNbt = new CompoundTag();
            effectNbt.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(inst.getEffect().value()).toString());
            effectNbt.putInt("duration", inst.getDuration());
            effectNbt.putInt("amplifier", inst.getAmplifier());
            effectList.add(effectNbt);
        }
        nbt.put("potionEffects", effectList);
        
        // 按药水名称计算模型数据
        int modelData = FletchingTableScreenHandler.computeModelDataWithPotion(featherKey, shaftKey, tipKey, potionName);
        // Both builders store the model number in custom data as well as in the model component,
        // so it can be read back from the tag.
        nbt.putInt("modelData", modelData);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
        if (modelData != 0) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
        }
        
        return stack;
    }
}
