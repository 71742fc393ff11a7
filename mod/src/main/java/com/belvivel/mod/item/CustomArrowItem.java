/*
 * Builds arrows and their tooltips from the item stack's CUSTOM_DATA component. createArrow makes
 * a CustomArrowEntity and hands it a copy of that tag. appendHoverText reads the string keys
 * feather, shaft, tip and effect, passes each through normalize and one of four builder switches,
 * and appends one colored line per present part. The builders fill translation arguments from the
 * current ModConfig values. When isPotionEffect is true, a potion line taken from the
 * potionEffects list replaces the effect line.
 */
package com.belvivel.mod.item;

import com.belvivel.mod.config.ModConfig;
import com.belvivel.mod.entity.CustomArrowEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class CustomArrowItem extends ArrowItem {

    /**
     * Properties go straight to ArrowItem; this class adds no state of its own.
     */
    public CustomArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity shooter, @Nullable ItemStack weapon) {
        // The item stack does not set the arrow's components; they come only from CUSTOM_DATA
        // below.
        CustomArrowEntity arrow = new CustomArrowEntity(level, shooter, weapon, 1.0f);

        // 从 Item 的 CUSTOM_DATA 获取属性并注入
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        // A stack without CUSTOM_DATA gives an arrow with no custom properties set, keeping
        // whatever its constructor gave it.
        if (customData != null) {
            // The arrow gets a copy of the tag, so the stack's own data is left as it is.
            CompoundTag tag = customData.copyTag();
            arrow.setCustomProperties(tag);
        }

        return arrow;
    }

    // 添加悬浮提示：显示箭的各部件及效果
    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The base lines go in first, so every custom line appears below them.
        super.appendHoverText(stack, context, tooltip, flag);

        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        // A stack without custom data shows only the base arrow tooltip.
        if (customData == null) return;

        // Reading a copy means nothing done to nbt in this method can change the stack.
        CompoundTag nbt = customData.copyTag();

        // getString returns an empty string for a missing key, so each absent part is skipped
        // below.
        String feather = nbt.getString("feather");
        String shaft = nbt.getString("shaft");
        String tip = nbt.getString("tip");
        String effect = nbt.getString("effect");

        // The config is fetched each time the tooltip is built and is not cached in the item, so
        // the numbers shown follow the current config values.
        ModConfig cfg = ModConfig.get();

        // 羽毛
        if (!feather.isEmpty())
            tooltip.add(buildFeatherTooltip(feather, cfg).copy().withStyle(ChatFormatting.AQUA));

        // 箭杆
        if (!shaft.isEmpty())
            tooltip.add(buildShaftTooltip(shaft, cfg).copy().withStyle(ChatFormatting.GOLD));

        // 箭头
        if (!tip.isEmpty())
            tooltip.add(buildTipTooltip(tip, cfg).copy().withStyle(ChatFormatting.GREEN));

        // 效果
        if (!effect.isEmpty() && !nbt.getBoolean("isPotionEffect"))
            tooltip.add(buildEffectTooltip(effect, cfg).copy().withStyle(ChatFormatting.LIGHT_PURPLE));

        // 药水效果
        if (nbt.getBoolean("isPotionEffect")) {
            // If the list holds entries of another type, it reads as empty and no potion line is
            // added.
            ListTag effectList = nbt.getList("potionEffects", Tag.TAG_COMPOUND);
            // Only the first stored potion effect is shown. Ids with no translation case add no
            // line at all.
            if (!effectList.isEmpty()) {
                CompoundTag firstEffect = effectList.getCompound(0);
                // A compound without an id gives an empty string, which matches no case in
                // getPotionTranslation and so yields null.
                String effectId = firstEffect.getString("id");
                Component potionName = getPotionTranslation(effectId);
                if (potionName != null) {
                    tooltip.add(potionName.copy().withStyle(ChatFormatting.LIGHT_PURPLE));
                }
            }
        }
    }

    /**
     * Each builder switches on the normalized id, but the default branch shows the raw string,
     * prefix included.
     */
    private Component buildFeatherTooltip(String raw, ModConfig cfg) {
        return switch (normalize(raw)) {
            case "feather" -> Component.translatable("belvivel_expanded.tooltip.feather.feather");
            // Shows the speed gain as a whole percent: a speed of 1.25 gives (1.25 - 1.0) * 100 =
            // 25, printed as "25".
            case "phantom_membrane" -> Component.translatable("belvivel_expanded.tooltip.feather.phantom_membrane", 
                String.format("%.0f", (cfg.phantomMembraneSpeed - 1.0f) * 100));
            // Shows the speed loss as a percent and the gravity to two decimals: a speed of 0.8
            // gives (1.0 - 0.8) * 100 = 20, printed as "20".
            case "wheat" -> Component.translatable("belvivel_expanded.tooltip.feather.wheat", 
                String.format("%.0f", (1.0f - cfg.wheatSpeed) * 100), String.format("%.2f", cfg.wheatGravity));
            // Unknown or modded ids fall back to the raw string, so the tooltip never drops a
            // part.
            default -> Component.literal(raw);
        };
    }

    /**
     * Tick values are divided by 20 before display, so 100 ticks shows as 5 seconds.
     */
    private Component buildShaftTooltip(String raw, ModConfig cfg) {
        return switch (normalize(raw)) {
            case "stick" -> Component.translatable("belvivel_expanded.tooltip.shaft.stick");
            case "blaze_rod" -> Component.translatable("belvivel_expanded.tooltip.shaft.blaze_rod", 
                cfg.blazeRodIgniteTicks / 20);
            // The bonus damage is formatted to one decimal, and the hunger duration is given in
            // seconds.
            case "bone" -> Component.translatable("belvivel_expanded.tooltip.shaft.bone", 
                String.format("%.1f", cfg.boneBonusDamage), cfg.boneHungerDuration / 20);
            // The raw config value is passed with no String.format, so how it is printed depends
            // on its type and on the translation placeholder.
            case "end_rod" -> Component.translatable("belvivel_expanded.tooltip.shaft.end_rod", 
                cfg.endRodBonusDamage);
            case "fishing_rod" -> Component.translatable("belvivel_expanded.tooltip.shaft.fishing_rod");
            // The argument order (radius, seconds, max targets) must match the placeholder order
            // in the chain translation string.
            case "chain" -> Component.translatable("belvivel_expanded.tooltip.shaft.chain", 
                cfg.chainDamageRadius, cfg.chainBindDurationTicks / 20, cfg.chainBindMaxTargets);
            // The lifetime comes from vazirLifetimeTicks and is shown in seconds.
            case "breeze_rod" -> Component.translatable("belvivel_expanded.tooltip.shaft.breeze_rod", 
                cfg.vazirLifetimeTicks / 20);
            default -> Component.literal(raw);
        };
    }

    /**
     * Tip cases without arguments show fixed text; the others take a damage value or a duration in
     * seconds from the config.
     */
    private Component buildTipTooltip(String raw, ModConfig cfg) {
        return switch (normalize(raw)) {
            case "flint" -> Component.translatable("belvivel_expanded.tooltip.tip.flint");
            case "amethyst_shard" -> Component.translatable("belvivel_expanded.tooltip.tip.amethyst_shard");
            case "prismarine_shard" -> Component.translatable("belvivel_expanded.tooltip.tip.prismarine_shard", 
                cfg.prismarineBonusDamage);
            case "echo_shard" -> Component.translatable("belvivel_expanded.tooltip.tip.echo_shard", 
                String.format("%.1f", cfg.echoBonusDamage), cfg.echoSlowDuration / 20);
            case "quartz" -> Component.translatable("belvivel_expanded.tooltip.tip.quartz", 
                cfg.quartzBlindDuration / 20);
            case "gold_ingot" -> Component.translatable("belvivel_expanded.tooltip.tip.gold_ingot", 
                cfg.goldWeakenDuration / 20);
            case "copper_ingot" -> Component.translatable("belvivel_expanded.tooltip.tip.copper_ingot");
            case "shulker_shell" -> Component.translatable("belvivel_expanded.tooltip.tip.shulker_shell", 
                cfg.shulkerLevitateDuration / 20);
            case "iron_ingot" -> Component.translatable("belvivel_expanded.tooltip.tip.iron_ingot", 
                cfg.ironBonusDamage);
            case "diamond" -> Component.translatable("belvivel_expanded.tooltip.tip.diamond", 
                cfg.diamondBonusDamage);
            case "netherite_ingot" -> Component.translatable("belvivel_expanded.tooltip.tip.netherite_ingot", 
                cfg.netheriteBonusDamage);
            // Both the height multiplier and the maximum bonus are shown to one decimal.
            case "heavy_core" -> Component.translatable("belvivel_expanded.tooltip.tip.heavy_core", 
                String.format("%.1f", cfg.maceHeightMultiplier), String.format("%.1f", cfg.maceMaxBonus));
            default -> Component.literal(raw);
        };
    }

    /**
     * Reached only when isPotionEffect is false, so a stack flagged as a potion never shows a line
     * from this switch.
     */
    private Component buildEffectTooltip(String raw, ModConfig cfg) {
        return switch (normalize(raw)) {
            case "gunpowder" -> Component.translatable("belvivel_expanded.tooltip.effect.gunpowder", 
                String.format("%.1f", cfg.gunpowderExplosionPower));
            case "glowstone_dust" -> Component.translatable("belvivel_expanded.tooltip.effect.glowstone_dust", 
                cfg.glowstoneBonusDamage, cfg.glowstoneGlowDuration / 20);
            case "slime_ball" -> Component.translatable("belvivel_expanded.tooltip.effect.slime_ball", 
                cfg.slimeBounceCount);
            case "honeycomb" -> Component.translatable("belvivel_expanded.tooltip.effect.honeycomb");
            case "ender_pearl" -> Component.translatable("belvivel_expanded.tooltip.effect.ender_pearl");
            case "blaze_powder" -> Component.translatable("belvivel_expanded.tooltip.effect.blaze_powder");
            case "turtle_helmet" -> Component.translatable("belvivel_expanded.tooltip.effect.turtle_helmet", 
                cfg.turtleHelmetSlowDuration / 20);
            case "dragon_breath" -> Component.translatable("belvivel_expanded.tooltip.effect.dragon_breath", 
                String.format("%.1f", cfg.dragonBreathCloudRadius), cfg.dragonBreathCloudDuration / 20);
            case "heart_of_the_sea" -> Component.translatable("belvivel_expanded.tooltip.effect.heart_of_the_sea");
            case "lapis_lazuli" -> Component.translatable("belvivel_expanded.tooltip.effect.lapis_lazuli");
            case "torch" -> Component.translatable("belvivel_expanded.tooltip.effect.torch");
            case "fire_charge" -> Component.translatable("belvivel_expanded.tooltip.effect.fire_charge", 
                String.format("%.1f", cfg.fireChargeExplosionPower), cfg.fireChargeFireTicks / 20);
            case "firework_star" -> Component.translatable("belvivel_expanded.tooltip.effect.firework_star", 
                String.format("%.1f", cfg.fireworkStarDamage));
            case "firework_rocket" -> Component.translatable("belvivel_expanded.tooltip.effect.firework_rocket", 
                String.format("%.1f", cfg.fireworkRocketDamage));
            // Damage, knockback strength and radius are each formatted to one decimal and passed
            // in that order.
            case "wind_charge" -> Component.translatable("belvivel_expanded.tooltip.effect.wind_charge", 
                String.format("%.1f", cfg.windChargeDamage), 
                String.format("%.1f", cfg.windChargeKnockbackStrength),
                String.format("%.1f", cfg.windChargeRadius));
            default -> Component.literal(raw);
        };
    }

    /**
     * Strips at most one known prefix. "minecraft:stick", "item.minecraft.stick" and "stick" all
     * map to the same case, and other namespaces keep their prefix and hit the default branch.
     */
    private String normalize(String raw) {
        // A null input becomes an empty string, so startsWith below is never called on null.
        if (raw == null) return "";
        // 处理带 "minecraft:" 前缀的格式（普通物品）
        if (raw.startsWith("minecraft:")) {
            // Only the first matching prefix is removed, so "minecraft:item.minecraft.stick"
            // becomes "item.minecraft.stick" and falls to the default branch.
            return raw.substring("minecraft:".length());
        }
        // 处理带 "item.minecraft." 前缀的格式
        if (raw.startsWith("item.minecraft.")) {
            return raw.substring("item.minecraft.".length());
        }
        // 处理带 "block.minecraft." 前缀的格式（方块）
        if (raw.startsWith("block.minecraft.")) {
            return raw.substring("block.minecraft.".length());
        }
        return raw;
    }

    /**
     * Returns null for any effect with no case here, and the caller checks for null before adding
     * the line.
     */
    private Component getPotionTranslation(String effectId) {
        // effectId comes from getString, so it is never null here; a missing id arrives as an
        // empty string.
        String id = effectId;
        // Both prefixes are checked in turn, so "minecraft:speed" and "effect.minecraft.speed"
        // both reduce to "speed".
        if (id.startsWith("minecraft:"))
            id = id.substring("minecraft:".length());
        // Unlike normalize, these two checks run one after another, so
        // "minecraft:effect.minecraft.speed" loses both prefixes and becomes "speed".
        if (id.startsWith("effect.minecraft."))
            id = id.substring("effect.minecraft.".length());

        // Matches only bare vanilla effect names; ids from other namespaces keep their prefix and
        // reach the default branch.
        return switch (id) {
            case "speed" -> Component.translatable("belvivel_expanded.tooltip.potion.speed");
            case "slowness" -> Component.translatable("belvivel_expanded.tooltip.potion.slowness");
            case "strength" -> Component.translatable("belvivel_expanded.tooltip.potion.strength");
            case "weakness" -> Component.translatable("belvivel_expanded.tooltip.potion.weakness");
            // Effect ids differ from the potion keys used here: instant_health maps to healing,
            // instant_damage to harming, and jump_boost to leaping.
            case "instant_health" -> Component.translatable("belvivel_expanded.tooltip.potion.healing");
            case "instant_damage" -> Component.translatable("belvivel_expanded.tooltip.potion.harming");
            case "poison" -> Component.translatable("belvivel_expanded.tooltip.potion.poison");
            case "regeneration" -> Component.translatable("belvivel_expanded.tooltip.potion.regeneration");
            case "fire_resistance" -> Component.translatable("belvivel_expanded.tooltip.potion.fire_resistance");
            case "night_vision" -> Component.translatable("belvivel_expanded.tooltip.potion.night_vision");
            case "invisibility" -> Component.translatable("belvivel_expanded.tooltip.potion.invisibility");
            case "jump_boost" -> Component.translatable("belvivel_expanded.tooltip.potion.leaping");
            case "slow_falling" -> Component.translatable("belvivel_expanded.tooltip.potion.slow_falling");
            // A null result tells the caller to skip the potion line entirely.
            default -> null;
        };
    }
}
