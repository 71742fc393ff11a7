/*
 * Keeps the mod's tunable settings in one shared ModConfig object that is read from and written to
 * a JSON file with Gson. load() replaces the shared object with what the file parses to, or writes
 * the current values out when no file exists, and save() writes the shared object back. get()
 * hands out whichever object is current. Gson writes only instance fields, so the static file
 * handle, the Gson instance and INSTANCE never appear in the JSON.
 */
package com.belvivel.mod.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Settings read from and written to belvivel_expanded.json in the config directory. Each public
 * field maps to one JSON key of the same name.
 */
public class ModConfig {
    /**
     * Resolved once, when the class is first loaded, against the loader's config directory.
     */
    private static final File CONFIG_FILE = FMLPaths.CONFIGDIR.get().resolve("belvivel_expanded.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Replaced by load() rather than updated in place, so a reference taken before load() keeps
     * the values of the object it pointed to.
     */
    public static ModConfig INSTANCE = new ModConfig();
    /**
     * These initializers are the values written to a new file on first run.
     */
    public float phantomMembraneSpeed = 1.5f;
    public float wheatSpeed = 0.8f;
    public float wheatGravity = 0.05f;
    public int blazeRodIgniteTicks = 100;
    public float boneBonusDamage = 1.5f;
    public int boneHungerDuration = 100;
    public int endRodBonusDamage = 2;
    public float endRodSpeedMultiplier = 1.0f;
    public float fishingRodPullStrength = 3.0f;
    public float chainDamageMultiplier = 0.5f;
    public double chainDamageRadius = 4.0;
    public int chainBindDurationTicks = 100;
    public int chainBindMaxTargets = 6;
    public boolean breezeRodEnabled = true;
    public int vazirLifetimeTicks = 300;
    public boolean amethystPassLeaves = true;
    public boolean amethystPassGlass = true;
    public boolean prismarinePassWater = true;
    public int prismarineBonusDamage = 1;
    public float echoBonusDamage = 3.0f;
    public boolean echoSlowEnabled = true;
    public int echoSlowDuration = 80;
    public boolean quartzBlindEnabled = true;
    public int quartzBlindDuration = 100;
    public boolean goldWeakenEnabled = true;
    public int goldWeakenDuration = 120;
    public boolean copperLightningEnabled = true;
    public boolean shulkerLevitateEnabled = true;
    public int shulkerLevitateDuration = 60;
    public int ironBonusDamage = 2;
    public int diamondBonusDamage = 4;
    public int netheriteBonusDamage = 6;
    public boolean heavyCoreEnabled = true;
    public float maceHeightMultiplier = 0.5f;
    public float maceMaxBonus = 20.0f;
    public float gunpowderExplosionPower = 2.0f;
    public float gunpowderEntityBonus = 7.0f;
    public boolean glowstoneDamageEnabled = true;
    public int glowstoneBonusDamage = 1;
    public boolean glowstoneGlowEnabled = true;
    public int glowstoneGlowDuration = 200;
    public boolean slimeBounceEnabled = true;
    public int slimeBounceCount = 3;
    public boolean enderPearlTeleportEnabled = true;
    public boolean blazePowderIgniteEnabled = true;
    public boolean turtleHelmetSlowEnabled = true;
    public int turtleHelmetSlowDuration = 100;
    public boolean dragonBreathEnabled = true;
    public float dragonBreathCloudRadius = 3.0f;
    public int dragonBreathCloudDuration = 120;
    public int lapisEffectDuration = 200;
    public int lapisEffectAmplifier = 1;
    public boolean fireChargeExplosionEnabled = true;
    public float fireChargeExplosionPower = 1.5f;
    public int fireChargeFireTicks = 80;
    public float fireworkStarDamage = 2.0f;
    public float fireworkRocketDamage = 3.0f;

    public boolean windChargeEnabled = true;
    public float windChargeRadius = 3.5f;
    public float windChargeKnockbackStrength = 1.5f;
    public float windChargeDamage = 1.0f;

    // ═══════════════════ 通用粒子 ═══════════════════
    public boolean particlesEnabled = true;
    public boolean particlesFeather = true;
    public boolean particlesShaft = true;
    public boolean particlesTip = true;
    public boolean particlesEffect = true;
    public float particleSize = 0.17f;
    public int particleMaxAge = 15;
    public int particleSpawnInterval = 6;

    // ═══════════════════ 预览 ═══════════════════
    public float previewRotationSpeed = 10.0f;
    public float previewScale = 72.0f;

    /**
     * Returns the current INSTANCE on each call, so callers that go through get() see the object
     * installed by the latest load().
     */
    public static ModConfig get() {
        return INSTANCE;
    }
    /**
     * Gson builds the object through the no-argument constructor, so keys missing from the file
     * keep the defaults above and unknown keys are ignored. I/O errors and a file that does not
     * parse (bad syntax, a value of the wrong type) are printed and the current values are left in
     * place.
     */
    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
                // An empty file parses to null; keep the defaults then
                if (loaded != null) {
                    INSTANCE = loaded;
                }
            } catch (IOException | JsonParseException e) {
                // The unreadable file is left as it is, since nothing here calls save() and so it
                // is not rewritten with defaults.
                e.printStackTrace();
            }
        } else {
            // On first run this writes the current INSTANCE, normally the defaults, so the file
            // exists for editing next time.
            save();
        }
    }
    public static void save() {
        // FileWriter truncates the file before Gson writes, so the whole file is replaced by the
        // pretty-printed current settings; an I/O failure is only printed.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(INSTANCE, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
