/*
 * Holds the properties ArrowComponentResolver assigns field by field. Every field is public and
 * mutable. Most start at a neutral value: multipliers at 1.0, flags false, counts 0. Tuning
 * numbers such as cobwebRadius or honeyRadius start at fixed defaults and keep them unless resolve
 * assigns them.
 */
package com.belvivel.mod.arrow;

/**
 * Свойства снаряда, разрешаемые из чистых ключей ингредиентов.
 */
public class ArrowProperties {

    /**
     * These are multipliers, so 1.0 means unchanged; resolve assigns them rather than scaling
     * them.
     */
    public float speedMultiplier = 1.0f;
    public float gravityMultiplier = 1.0f;
    /**
     * resolve sets noGravity and hasLifetime together, for a breeze_rod shaft enabled in the
     * config.
     */
    public boolean noGravity = false;
    public boolean hasLifetime = false;
    public int lifetimeTicks = 0;

    public boolean ignite = false;
    public int igniteTicks = 0;
    public boolean pierceEntities = false;
    public int piercingLevel = 0;
    public boolean teleportShooter = false;
    public boolean hungerTarget = false;
    public int hungerDuration = 0;

    public boolean passLeaves = false;
    public boolean passGlass = false;
    public boolean passWater = false;
    /**
     * Two separate bonuses. The integer one collects the end_rod, prismarine, iron, diamond,
     * netherite and glowstone bonuses; the float one collects bone and echo, and copper's -1.5 can
     * push it below zero.
     */
    public int bonusDamage = 0;
    public float bonusDamageFloat = 0;

    public boolean slowTarget = false;
    public int slowDuration = 0;
    public boolean blindTarget = false;
    public int blindDuration = 0;
    public boolean weakenTarget = false;
    public int weakenDuration = 0;
    public int weakenAmplifier = 0;
    public boolean poisonTarget = false;
    public int poisonDuration = 0;
    public int poisonAmplifier = 0;
    public boolean nauseaTarget = false;
    public int nauseaDuration = 0;
    public boolean giveResistance = false;
    public int resistanceDuration = 0;
    public boolean spawnCobweb = false;
    public int cobwebRadius = 1;
    public int cobwebDuration = 100;
    public boolean igniteGround = false;
    public int igniteDuration = 40;
    public boolean summonLightning = false;
    public boolean armorPiercing = false;
    /**
     * This is separate from slowTarget above. resolve sets it from a honeycomb or turtle_helmet
     * effect, with its own duration and amplifier, while slowTarget comes from the echo_shard tip.
     */
    public boolean slowTargetEffect = false;
    public int slowTargetEffectDuration = 0;
    public int slowTargetEffectAmplifier = 0;
    public boolean levitateTarget = false;
    public int levitateDuration = 0;
    public boolean dragonBreath = false;
    public float dragonBreathCloudRadius = 3.0f;
    public int dragonBreathCloudDuration = 60;
    public boolean darknessTarget = false;
    public int darknessDuration = 0;

    public boolean explosive = false;
    public float explosionPower = 0;
    public float explosionEntityBonus = 0;
    public boolean glowTarget = false;
    public int glowDuration = 0;
    public boolean bouncy = false;
    public int bounceCount = 0;
    public boolean spawnHoney = false;
    /**
     * The honeycomb case in resolve sets spawnHoney but not these two values, so such an arrow
     * carries honeyRadius 2 and honeyDuration 100.
     */
    public int honeyRadius = 2;
    public int honeyDuration = 100;
    public boolean windCharge = false;
    public float windChargeDamage = 2.0f;
    public float windChargeKnockback = 2.0f;
    public float windChargeRadius = 3.0f;
    public boolean ironTip = false;
    public boolean diamondTip = false;
    public boolean netheriteTip = false;
    public boolean torchPlace = false;
    public boolean randomPotion = false;
    /**
     * A lapis_lazuli effect overwrites both values from config; without it they keep these
     * defaults while randomPotion stays false.
     */
    public int lapisEffectDuration = 200;
    public int lapisEffectAmplifier = 1;
    public boolean shieldBreak = false;
    /**
     * resolve sets this to at least 5, so 0 remains only for a null tag or an instance built
     * directly.
     */
    public int bonusExpKill = 0;
    public boolean blazeIgniteBlocks = false;
    public boolean meltSnow = false;
    public boolean spawnSkeleton = false;
    public boolean dropQuartz = false;
    public boolean replaceBlockWithHoney = false;
    public boolean shulkerExplosion = false;
    public boolean chainDamage = false;
    public float chainDamageMultiplier = 0.5f;
    public boolean pullEntity = false;
    public float fishingRodPullStrength = 3.0f;
    public boolean heavyCore = false;
    public float heavyCoreHeightMultiplier = 0.5f;
    public float heavyCoreMaxBonus = 10.0f;

    public boolean fireCharge = false;
    public float fireChargeExplosionPower = 2.0f;
    public int fireChargeFireTicks = 100;
    public boolean fireworkStar = false;
    public float fireworkStarDamage = 2.0f;
    public boolean fireworkRocket = false;
    public float fireworkRocketDamage = 4.0f;

    // Зелья
    public boolean hasSplashPotion = false;
    public boolean hasLingeringPotion = false;
    /**
     * This stays 1.0 for splash or no potion and becomes 2.0 once resolve sees the lingering flag.
     */
    public float potionDurationMultiplier = 1.0f;

    // === Ключи ингредиентов ===
    /** Ключ пера, например "minecraft:feather" */
    public String featherKey = "";
    /** Ключ древка, например "minecraft:stick" */
    public String shaftKey = "";
    /** Ключ наконечника, например "minecraft:quartz" */
    public String tipKey = "";
    /** Ключ эффекта, например "minecraft:gunpowder" или "" */
    public String effectKey = "";
}
