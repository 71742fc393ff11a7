/*
 * Turns the component keys stored in an arrow's custom NBT into a filled ArrowProperties. resolve
 * reads the four string keys and copies them onto the result, then hands each key to its own apply
 * method in the fixed order feather, shaft, tip, effect. After that it adds potion flags and the
 * kill-experience bonus. Each apply method reads ModConfig.get() and writes into the same
 * ArrowProperties, so a later step can overwrite a field set by an earlier one. A key that no case
 * names leaves the defaults untouched.
 */
package com.belvivel.mod.arrow;

import com.belvivel.mod.config.ModConfig;

import net.minecraft.nbt.CompoundTag;

/**
 * Разрешает свойства снаряда из ЧИСТЫХ ключей, записанных в NBT.
 *
 * NBT содержит строковые ключи компонентов, например:
 * { feather:"minecraft:feather", shaft:"minecraft:stick", tip:"minecraft:quartz" }
 */
public class ArrowComponentResolver {

    /**
     * Разрешает свойства из NBT стрелы.
     *
     * @param nbt тег из CustomData
     * @return ArrowProperties
     */
    public static ArrowProperties resolve(CompoundTag nbt) {
        // A fresh instance holds every default from ArrowProperties, so a null tag yields a plain
        // arrow with empty keys and a bonusExpKill of 0.
        ArrowProperties props = new ArrowProperties();
        if (nbt == null) return props;

        // getString returns an empty string for an absent key, so an arrow without an effect
        // reaches applyEffect with "" rather than null and matches no case.
        String feather = nbt.getString("feather");
        String shaft   = nbt.getString("shaft");
        String tip     = nbt.getString("tip");
        String effect  = nbt.getString("effect");

        // Сохраняем ключи компонентов
        props.featherKey = feather;
        props.shaftKey   = shaft;
        props.tipKey     = tip;
        props.effectKey  = effect;

        // Order matters where cases assign the same field. A feather sets speedMultiplier and an
        // end_rod shaft then replaces it outright, so a phantom_membrane feather on an end_rod
        // shaft keeps only cfg.endRodSpeedMultiplier. Damage bonuses use += and so add up across
        // steps instead.
        applyFeather(feather, props);
        applyShaft(shaft, props);
        applyTip(tip, props);
        applyEffect(effect, props);

        // Особые флаги зелий из NBT
        if (nbt.getBoolean("isPotionEffect")) {
            // The splash and lingering flags count only when isPotionEffect is set. If a tag
            // carries both, both booleans become true, and the lingering branch runs second,
            // leaving potionDurationMultiplier at 2.0.
            if (nbt.getBoolean("isSplashPotion")) {
                props.hasSplashPotion = true;
                props.potionDurationMultiplier = 1.0F;
            }
            if (nbt.getBoolean("isLingeringPotion")) {
                props.hasLingeringPotion = true;
                props.potionDurationMultiplier = 2.0F;
            }
        }

        // Базовый бонусный опыт при убийстве
        props.bonusExpKill = 5; // базовый
        // This must stay after the apply calls, because they set the flags read here. Only one tip
        // is stored, so diamondTip and netheriteTip cannot both hold. A plain arrow gives 5, and a
        // netherite tip with a lapis_lazuli effect gives 5 + 5 + 2 = 12, the highest value.
        if (props.diamondTip) props.bonusExpKill += 3;
        if (props.netheriteTip) props.bonusExpKill += 5;
        if (props.randomPotion) props.bonusExpKill += 2;

        return props;
    }

    /**
     * The plain feather, and any empty or unknown key, leave speed and gravity at 1.0.
     */
    private static void applyFeather(String key, ArrowProperties props) {
        ModConfig cfg = ModConfig.get();
        switch (key) {
            case "minecraft:feather" -> { /* базовое */ }
            // This is plain assignment, not scaling, so the configured value becomes the whole
            // speed multiplier unless the shaft step overwrites it.
            case "minecraft:phantom_membrane" -> props.speedMultiplier = cfg.phantomMembraneSpeed;
            case "minecraft:wheat" -> {
                props.speedMultiplier = cfg.wheatSpeed;
                props.gravityMultiplier = cfg.wheatGravity;
            }
        }
    }

    private static void applyShaft(String key, ArrowProperties props) {
        ModConfig cfg = ModConfig.get();
        switch (key) {
            case "minecraft:stick" -> { /* базовое */ }
            case "minecraft:blaze_rod" -> {
                props.ignite = true;
                props.igniteTicks = cfg.blazeRodIgniteTicks;
                props.blazeIgniteBlocks = true;
            }
            case "minecraft:breeze_rod" -> {
                // With breezeRodEnabled off, a breeze_rod shaft touches no field and behaves
                // exactly like a stick.
                if (cfg.breezeRodEnabled) {
                    props.noGravity = true;
                    props.hasLifetime = true;
                    props.lifetimeTicks = cfg.vazirLifetimeTicks;
                }
            }
            case "minecraft:bone" -> {
                // Bone adds to the float bonus, while end_rod below adds to the integer bonus;
                // ArrowProperties keeps the two totals separately.
                props.bonusDamageFloat += cfg.boneBonusDamage;
                props.hungerTarget = true;
                props.hungerDuration = cfg.boneHungerDuration;
                props.spawnSkeleton = true;
            }
            case "minecraft:end_rod" -> {
                props.bonusDamage += cfg.endRodBonusDamage;
                props.speedMultiplier = cfg.endRodSpeedMultiplier;
            }
            case "minecraft:fishing_rod" -> {
                props.pullEntity = true;
                props.fishingRodPullStrength = cfg.fishingRodPullStrength;
            }
            case "minecraft:chain" -> {
                props.chainDamage = true;
                props.chainDamageMultiplier = cfg.chainDamageMultiplier;
            }
        }
    }

    /**
     * Several tips copy a config toggle into their flag but write the duration regardless. With
     * the toggle off, the duration is set and the flag stays false.
     */
    private static void applyTip(String key, ArrowProperties props) {
        ModConfig cfg = ModConfig.get();
        switch (key) {
            case "minecraft:flint" -> { /* базовое */ }
            case "minecraft:amethyst_shard" -> {
                props.passLeaves = cfg.amethystPassLeaves;
                props.passGlass = cfg.amethystPassGlass;
            }
            case "minecraft:prismarine_shard" -> {
                props.passWater = cfg.prismarinePassWater;
                props.bonusDamage += cfg.prismarineBonusDamage;
            }
            case "minecraft:echo_shard" -> {
                props.bonusDamageFloat += cfg.echoBonusDamage;
                // Darkness and weakness use fixed durations of 60 and 40 regardless of config,
                // while the slowness flag and its duration come from config.
                props.slowTarget = cfg.echoSlowEnabled;
                props.slowDuration = cfg.echoSlowDuration;
                props.darknessTarget = true;
                props.darknessDuration = 60;
                props.weakenTarget = true;
                props.weakenDuration = 40;
            }
            case "minecraft:quartz" -> {
                props.blindTarget = cfg.quartzBlindEnabled;
                props.blindDuration = cfg.quartzBlindDuration;
                props.dropQuartz = true;
                props.nauseaTarget = true;
                props.nauseaDuration = 60;
            }
            case "minecraft:gold_ingot" -> {
                props.weakenTarget = cfg.goldWeakenEnabled;
                props.weakenDuration = cfg.goldWeakenDuration;
                props.weakenAmplifier = 1;
            }
            case "minecraft:copper_ingot" -> {
                props.summonLightning = cfg.copperLightningEnabled;
                // This is a subtraction from whatever the shaft left. With a stick shaft the float
                // bonus ends at -1.5; with a bone shaft it ends at cfg.boneBonusDamage - 1.5.
                props.bonusDamageFloat -= 1.5F;
            }
            case "minecraft:shulker_shell" -> {
                props.levitateTarget = cfg.shulkerLevitateEnabled;
                props.levitateDuration = cfg.shulkerLevitateDuration;
                props.shulkerExplosion = true;
            }
            case "minecraft:iron_ingot" -> {
                props.bonusDamage += cfg.ironBonusDamage;
                props.ironTip = true;
                props.shieldBreak = true;
            }
            case "minecraft:diamond" -> {
                props.bonusDamage += cfg.diamondBonusDamage;
                props.diamondTip = true;
                props.armorPiercing = true;
                props.shieldBreak = true;
            }
            case "minecraft:netherite_ingot" -> {
                props.bonusDamage += cfg.netheriteBonusDamage;
                props.netheriteTip = true;
                props.armorPiercing = true;
            }
            case "minecraft:heavy_core" -> {
                // With heavyCoreEnabled off, this tip sets no field at all.
                if (cfg.heavyCoreEnabled) {
                    props.heavyCore = true;
                    props.heavyCoreHeightMultiplier = cfg.maceHeightMultiplier;
                    props.heavyCoreMaxBonus = cfg.maceMaxBonus;
                }
            }
        }
    }

    private static void applyEffect(String key, ArrowProperties props) {
        // An arrow without an effect returns here before the config is fetched, since getString
        // hands over "" for a missing key.
        if (key == null || key.isEmpty()) return;
        ModConfig cfg = ModConfig.get();
        switch (key) {
            case "minecraft:gunpowder" -> {
                props.explosive = true;
                props.explosionPower = cfg.gunpowderExplosionPower;
                props.explosionEntityBonus = cfg.gunpowderEntityBonus;
            }
            case "minecraft:glowstone_dust" -> {
                // The damage bonus and the glow flag have separate toggles, so glowstone can give
                // glow without damage or damage without glow.
                if (cfg.glowstoneDamageEnabled) props.bonusDamage += cfg.glowstoneBonusDamage;
                props.glowTarget = cfg.glowstoneGlowEnabled;
                props.glowDuration = cfg.glowstoneGlowDuration;
            }
            case "minecraft:slime_ball" -> {
                props.bouncy = cfg.slimeBounceEnabled;
                props.bounceCount = cfg.slimeBounceCount;
            }
            case "minecraft:honeycomb" -> {
                props.spawnHoney = true;
                // Honeycomb and turtle_helmet share the slowTargetEffect fields. Honeycomb uses a
                // fixed duration of 40 with amplifier 0; turtle_helmet uses the configured
                // duration with amplifier 2.
                props.slowTargetEffect = true;
                props.slowTargetEffectDuration = 40;
                props.slowTargetEffectAmplifier = 0;
                props.replaceBlockWithHoney = true;
            }
            case "minecraft:ender_pearl" -> {
                props.teleportShooter = cfg.enderPearlTeleportEnabled;
            }
            case "minecraft:blaze_powder" -> {
                props.igniteGround = cfg.blazePowderIgniteEnabled;
                props.meltSnow = true;
            }
            case "minecraft:turtle_helmet" -> {
                if (cfg.turtleHelmetSlowEnabled) {
                    props.slowTargetEffect = true;
                    props.slowTargetEffectDuration = cfg.turtleHelmetSlowDuration;
                    props.slowTargetEffectAmplifier = 2;
                }
            }
            case "minecraft:dragon_breath" -> {
                props.dragonBreath = cfg.dragonBreathEnabled;
                props.dragonBreathCloudRadius = cfg.dragonBreathCloudRadius;
                props.dragonBreathCloudDuration = cfg.dragonBreathCloudDuration;
            }
            case "minecraft:heart_of_the_sea" -> {
                // This runs after applyTip, so it forces passWater to true even when a prismarine
                // tip copied a false config value into it.
                props.passWater = true;
            }
            case "minecraft:lapis_lazuli" -> {
                // randomPotion earns the +2 kill-experience bonus that resolve adds at the end.
                props.randomPotion = true;
                props.lapisEffectDuration = cfg.lapisEffectDuration;
                props.lapisEffectAmplifier = cfg.lapisEffectAmplifier;
            }
            case "minecraft:torch" -> {
                props.torchPlace = true;
            }
            case "minecraft:fire_charge" -> {
                if (cfg.fireChargeExplosionEnabled) {
                    props.fireCharge = true;
                    props.fireChargeExplosionPower = cfg.fireChargeExplosionPower;
                    props.fireChargeFireTicks = cfg.fireChargeFireTicks;
                }
            }
            case "minecraft:firework_star" -> {
                props.fireworkStar = true;
                props.fireworkStarDamage = cfg.fireworkStarDamage;
            }
            case "minecraft:firework_rocket" -> {
                props.fireworkRocket = true;
                props.fireworkRocketDamage = cfg.fireworkRocketDamage;
            }
            case "minecraft:wind_charge" -> {
                if (cfg.windChargeEnabled) {
                    props.windCharge = true;
                    props.windChargeKnockback = cfg.windChargeKnockbackStrength;
                    props.windChargeRadius = cfg.windChargeRadius;
                    props.windChargeDamage = cfg.windChargeDamage;
                }
            }
        }
    }
}
