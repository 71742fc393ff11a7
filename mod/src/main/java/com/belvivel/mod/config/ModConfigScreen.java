/*
 * Builds a Cloth Config editing screen over the shared ModConfig.INSTANCE object and groups its
 * options into six tabs: feather, shaft, tip, effects, particles and GUI preview. The first four
 * tabs split their options into one subcategory per material, and the last two list entries
 * directly. Each entry starts from the field's current value and gets a save consumer that writes
 * the edited value back into that same object. ModConfig::save then persists the result. Duration
 * entries convert at a fixed 20 ticks per second, from ticks in the object to whole seconds in the
 * editor and back. Other numbers are stored as entered, with two type conversions as the only
 * exceptions.
 */
package com.belvivel.mod.config;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

// Cloth Config GUI with categories and subcategories.
// Duration fields are shown in seconds and stored in ticks.
public class ModConfigScreen {

    /**
     * Returns a new screen on each call, and parent is the screen shown again when this one
     * closes. Every initial value is read during this call, so reopening the screen after a save
     * shows the values as they stand now, not those from an earlier screen.
     */
    public static Screen create(Screen parent) {
        // Every save consumer below captures this local reference. Edits therefore go into the
        // object that was INSTANCE when the screen was built, even if that static field is later
        // pointed at another object.
        ModConfig cfg = ModConfig.INSTANCE;

        // The save consumers only change fields in memory, so this runnable is the only step that
        // persists anything. Cloth Config runs it after the entries have been saved, so it sees
        // the edited values rather than the old ones.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.belvivel.title"))
                .setSavingRunnable(ModConfig::save);

        // One entry builder creates every field and subcategory in this method. An entry it
        // creates appears only once it is passed to addEntry on a category, directly or through a
        // subcategory.
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();

        // Feather (Phantom Membrane, Wheat)
        ConfigCategory feather = builder.getOrCreateCategory(Component.translatable("config.belvivel.category.feather"));
        // Every group follows the same order: start the subcategory, add its entries, then build
        // it and hand the result to its category with addEntry. Entries are added before that
        // build call.
        SubCategoryBuilder phantomGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.phantom_membrane"));
        // A float field takes the current value as its starting text. setDefaultValue is what the
        // field's reset control restores, and min and max bound what the editor accepts, here 0.1
        // to 5.0. This code does not clamp a value that was already stored outside that range.
        phantomGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.phantomMembraneSpeed"), cfg.phantomMembraneSpeed)
                .setDefaultValue(1.5f).setMin(0.1f).setMax(5.0f)
                .setSaveConsumer(v -> cfg.phantomMembraneSpeed = v).build());
        feather.addEntry(phantomGroup.build());
        SubCategoryBuilder wheatGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.wheat"));
        // The range is 0.1 to 2.0, so this entry cannot set the value to zero. It defaults to 0.8
        // and is written back unchanged.
        wheatGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.wheatSpeedMultiplier"), cfg.wheatSpeed)
                .setDefaultValue(0.8f).setMin(0.1f).setMax(2.0f)
                .setSaveConsumer(v -> cfg.wheatSpeed = v).build());
        // Gravity accepts exactly 0, unlike the speed entries above, whose lower limit is 0.1.
        wheatGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.wheatGravity"), cfg.wheatGravity)
                .setDefaultValue(0.05f).setMin(0.0f).setMax(1.0f)
                .setSaveConsumer(v -> cfg.wheatGravity = v).build());
        feather.addEntry(wheatGroup.build());

        // Shaft (Blaze Rod, Bone, End Rod, Fishing Rod, Chain, Breeze Rod)
        ConfigCategory shaft = builder.getOrCreateCategory(Component.translatable("config.belvivel.category.shaft"));
        // The shaft tab has six material groups, and several of them hold durations that are
        // converted between seconds and ticks.
        SubCategoryBuilder blazeRodGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.blaze_rod"));
        // The value is shown in seconds by integer division and saved back as v * 20. The default
        // of 5 is stored as 100 ticks, and the 0 to 30 second range maps to 0 to 600 ticks. A
        // stored value that is not a multiple of 20, such as 110, is shown as 5 and becomes 100
        // once this entry's save consumer runs.
        blazeRodGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.blazeRodIgniteTicks"), cfg.blazeRodIgniteTicks / 20)
                .setDefaultValue(5).setMin(0).setMax(30)
                .setSaveConsumer(v -> cfg.blazeRodIgniteTicks = v * 20).build());
        shaft.addEntry(blazeRodGroup.build());
        SubCategoryBuilder boneGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.bone"));
        // This bonus is a plain float from 0 to 10, defaulting to 1.5, and it is stored without
        // any unit conversion.
        boneGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.boneBonusDamage"), cfg.boneBonusDamage)
                .setDefaultValue(1.5f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.boneBonusDamage = v).build());
        // This entry uses the same seconds-to-ticks scheme as the ignite time, so the default of 5
        // seconds is stored as 100 ticks.
        boneGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.boneHungerDuration"), cfg.boneHungerDuration / 20)
                .setDefaultValue(5).setMin(0).setMax(30)
                .setSaveConsumer(v -> cfg.boneHungerDuration = v * 20).build());
        shaft.addEntry(boneGroup.build());
        SubCategoryBuilder endRodGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.end_rod"));
        // The value is edited as a float but saved through Math.round, so only whole numbers are
        // kept. For example, 2.4 is stored as 2 and 2.5 as 3, because Math.round rounds halves up.
        // The next time the screen opens, the field shows that whole number.
        endRodGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.endRodBonusDamage"), cfg.endRodBonusDamage)
                .setDefaultValue(2.0f).setMin(0.0f).setMax(10.0f)
                .setSaveConsumer(v -> cfg.endRodBonusDamage = Math.round(v)).build());
        // This multiplier is bounded from 0.1 to 3.0, so it cannot be set to zero here. The
        // default is 1.0, and the value is stored as entered.
        endRodGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.endRodSpeedMultiplier"), cfg.endRodSpeedMultiplier)
                .setDefaultValue(1.0f).setMin(0.1f).setMax(3.0f)
                .setSaveConsumer(v -> cfg.endRodSpeedMultiplier = v).build());
        shaft.addEntry(endRodGroup.build());
        SubCategoryBuilder fishingRodGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.fishing_rod"));
        // The fishing rod group holds a single pull strength entry, from 0 to 10 with a default of
        // 3.0, stored as entered.
        fishingRodGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.fishingRodPullStrength"), cfg.fishingRodPullStrength)
                .setDefaultValue(3.0f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.fishingRodPullStrength = v).build());
        shaft.addEntry(fishingRodGroup.build());
        SubCategoryBuilder chainGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.chain"));
        // This damage multiplier ranges from 0 to 2 with a default of 0.5 and is stored as
        // entered. The three entries after it in this group configure the same chain feature.
        chainGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.chainDamageMultiplier"), cfg.chainDamageMultiplier)
                .setDefaultValue(0.5f).setMin(0f).setMax(2f)
                .setSaveConsumer(v -> cfg.chainDamageMultiplier = v).build());
        // The stored radius is cast to float for display, and the Float is converted back through
        // floatValue() on save. If the field holds more precision than a float, that precision is
        // lost once saved. The accepted range is 0.5 to 10, with a default of 4.0.
        chainGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.chainDamageRadius"), (float) cfg.chainDamageRadius)
                .setDefaultValue(4.0f).setMin(0.5f).setMax(10f)
                .setSaveConsumer(v -> cfg.chainDamageRadius = v.floatValue()).build());
        // The bind duration runs from 1 to 20 seconds, so a value saved from here lies between 20
        // and 400 ticks. The minimum of 1 keeps it from being zero, and the default of 5 seconds
        // becomes 100 ticks.
        chainGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.chainBindDurationTicks"), cfg.chainBindDurationTicks / 20)
                .setDefaultValue(5).setMin(1).setMax(20)
                .setSaveConsumer(v -> cfg.chainBindDurationTicks = v * 20).build());
        // Max targets is a count, not a duration, so it is stored as entered with no factor of 20.
        // The range is 1 to 20, with a default of 6.
        chainGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.chainBindMaxTargets"), cfg.chainBindMaxTargets)
                .setDefaultValue(6).setMin(1).setMax(20)
                .setSaveConsumer(v -> cfg.chainBindMaxTargets = v).build());
        shaft.addEntry(chainGroup.build());
        SubCategoryBuilder breezeRodGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.breeze_rod"));
        // Boolean toggles need no range, and the consumer copies the flag directly. All toggles on
        // this screen default to true.
        breezeRodGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.breezeRodEnabled"), cfg.breezeRodEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.breezeRodEnabled = v).build());
        // This entry is labelled for the breeze rod but reads and writes vazirLifetimeTicks. The
        // default of 15 seconds becomes 300 ticks, and the 1 to 60 second range gives 20 to 1200
        // ticks.
        breezeRodGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.breezeRodLifetimeTicks"), cfg.vazirLifetimeTicks / 20)
                .setDefaultValue(15).setMin(1).setMax(60)
                .setSaveConsumer(v -> cfg.vazirLifetimeTicks = v * 20).build());
        shaft.addEntry(breezeRodGroup.build());

        // Tip
        ConfigCategory tip = builder.getOrCreateCategory(Component.translatable("config.belvivel.category.tip"));
        // The tip tab has one group per tip material and mixes toggles, whole-number or float
        // bonus damage, and durations in seconds.
        SubCategoryBuilder amethystGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.amethyst"));
        amethystGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.amethystPassLeaves"), cfg.amethystPassLeaves)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.amethystPassLeaves = v).build());
        amethystGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.amethystPassGlass"), cfg.amethystPassGlass)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.amethystPassGlass = v).build());
        tip.addEntry(amethystGroup.build());
        SubCategoryBuilder prismarineGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.prismarine"));
        // This flag and the two amethyst flags above are independent toggles, and setting one does
        // not change the others.
        prismarineGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.prismarinePassWater"), cfg.prismarinePassWater)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.prismarinePassWater = v).build());
        // This is an int field, so bonus damage here can only be a whole number from 0 to 10. The
        // default is 1.
        prismarineGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.prismarineBonusDamage"), cfg.prismarineBonusDamage)
                .setDefaultValue(1).setMin(0).setMax(10)
                .setSaveConsumer(v -> cfg.prismarineBonusDamage = v).build());
        tip.addEntry(prismarineGroup.build());
        SubCategoryBuilder echoGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.echo"));
        // Echo bonus damage is a float field, unlike the int bonus fields of the prismarine, iron,
        // diamond and netherite groups.
        echoGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.echoBonusDamage"), cfg.echoBonusDamage)
                .setDefaultValue(3.0f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.echoBonusDamage = v).build());
        echoGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.echoSlowEnabled"), cfg.echoSlowEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.echoSlowEnabled = v).build());
        // A duration of 0 seconds is accepted and stored as 0 ticks. The default of 4 seconds
        // becomes 80 ticks, and the maximum of 20 seconds becomes 400.
        echoGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.echoSlowDuration"), cfg.echoSlowDuration / 20)
                .setDefaultValue(4).setMin(0).setMax(20)
                .setSaveConsumer(v -> cfg.echoSlowDuration = v * 20).build());
        tip.addEntry(echoGroup.build());
        SubCategoryBuilder quartzGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.quartz"));
        quartzGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.quartzBlindEnabled"), cfg.quartzBlindEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.quartzBlindEnabled = v).build());
        // The default of 5 seconds is stored as 100 ticks, and the range covers 0 to 400 ticks.
        quartzGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.quartzBlindDuration"), cfg.quartzBlindDuration / 20)
                .setDefaultValue(5).setMin(0).setMax(20)
                .setSaveConsumer(v -> cfg.quartzBlindDuration = v * 20).build());
        tip.addEntry(quartzGroup.build());
        SubCategoryBuilder goldGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.gold"));
        goldGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.goldWeakenEnabled"), cfg.goldWeakenEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.goldWeakenEnabled = v).build());
        // The default of 6 seconds is stored as 120 ticks, and 0 is accepted, as in the other tip
        // durations.
        goldGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.goldWeakenDuration"), cfg.goldWeakenDuration / 20)
                .setDefaultValue(6).setMin(0).setMax(20)
                .setSaveConsumer(v -> cfg.goldWeakenDuration = v * 20).build());
        tip.addEntry(goldGroup.build());
        SubCategoryBuilder copperGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.copper"));
        // The copper group has only an on/off switch, with no duration or strength to tune.
        copperGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.copperLightningEnabled"), cfg.copperLightningEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.copperLightningEnabled = v).build());
        tip.addEntry(copperGroup.build());
        SubCategoryBuilder shulkerGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.shulker"));
        shulkerGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.shulkerLevitateEnabled"), cfg.shulkerLevitateEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.shulkerLevitateEnabled = v).build());
        // The default of 3 seconds is stored as 60 ticks, and up to 20 seconds (400 ticks) is
        // accepted.
        shulkerGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.shulkerLevitateDuration"), cfg.shulkerLevitateDuration / 20)
                .setDefaultValue(3).setMin(0).setMax(20)
                .setSaveConsumer(v -> cfg.shulkerLevitateDuration = v * 20).build());
        tip.addEntry(shulkerGroup.build());
        SubCategoryBuilder ironGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.iron"));
        // The iron, diamond and netherite groups each hold one int bonus with a range of 0 to 10.
        // Their defaults are 2, 4 and 6.
        ironGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.ironBonusDamage"), cfg.ironBonusDamage)
                .setDefaultValue(2).setMin(0).setMax(10)
                .setSaveConsumer(v -> cfg.ironBonusDamage = v).build());
        tip.addEntry(ironGroup.build());
        SubCategoryBuilder diamondGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.diamond"));
        diamondGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.diamondBonusDamage"), cfg.diamondBonusDamage)
                .setDefaultValue(4).setMin(0).setMax(10)
                .setSaveConsumer(v -> cfg.diamondBonusDamage = v).build());
        tip.addEntry(diamondGroup.build());
        SubCategoryBuilder netheriteGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.netherite"));
        netheriteGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.netheriteBonusDamage"), cfg.netheriteBonusDamage)
                .setDefaultValue(6).setMin(0).setMax(10)
                .setSaveConsumer(v -> cfg.netheriteBonusDamage = v).build());
        tip.addEntry(netheriteGroup.build());
        SubCategoryBuilder heavyCoreGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.heavy_core"));
        heavyCoreGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.heavyCoreEnabled"), cfg.heavyCoreEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.heavyCoreEnabled = v).build());
        // This group's two numeric entries read and write maceHeightMultiplier and maceMaxBonus,
        // although their labels use the heavy core keys. The multiplier ranges from 0 to 2 with a
        // default of 0.5.
        heavyCoreGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.heavyCoreHeightMultiplier"), cfg.maceHeightMultiplier)
                .setDefaultValue(0.5f).setMin(0f).setMax(2f)
                .setSaveConsumer(v -> cfg.maceHeightMultiplier = v).build());
        // The maximum bonus ranges from 0 to 50 with a default of 20 and is stored as entered.
        heavyCoreGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.heavyCoreMaxBonus"), cfg.maceMaxBonus)
                .setDefaultValue(20f).setMin(0f).setMax(50f)
                .setSaveConsumer(v -> cfg.maceMaxBonus = v).build());
        tip.addEntry(heavyCoreGroup.build());

        // Effects
        ConfigCategory effect = builder.getOrCreateCategory(Component.translatable("config.belvivel.category.effects"));
        SubCategoryBuilder gunpowderGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.gunpowder"));
        // The effects tab holds one group per item, each with toggles, strengths, radii or
        // durations. Explosion power here ranges from 0 to 10 with a default of 2.0.
        gunpowderGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.gunpowderExplosionPower"), cfg.gunpowderExplosionPower)
                .setDefaultValue(2.0f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.gunpowderExplosionPower = v).build());
        // The entity bonus has a wider range than the power, 0 to 20, with a default of 7.0.
        gunpowderGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.gunpowderEntityBonus"), cfg.gunpowderEntityBonus)
                .setDefaultValue(7.0f).setMin(0f).setMax(20f)
                .setSaveConsumer(v -> cfg.gunpowderEntityBonus = v).build());
        effect.addEntry(gunpowderGroup.build());
        SubCategoryBuilder glowstoneGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.glowstone"));
        // The glowstone group has two independent toggles, one for damage and one for glow, each
        // followed by its own setting.
        glowstoneGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.glowstoneDamageEnabled"), cfg.glowstoneDamageEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.glowstoneDamageEnabled = v).build());
        glowstoneGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.glowstoneBonusDamage"), cfg.glowstoneBonusDamage)
                .setDefaultValue(1).setMin(0).setMax(10)
                .setSaveConsumer(v -> cfg.glowstoneBonusDamage = v).build());
        glowstoneGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.glowstoneGlowEnabled"), cfg.glowstoneGlowEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.glowstoneGlowEnabled = v).build());
        // The glow duration defaults to 10 seconds, stored as 200 ticks, and accepts up to 30
        // seconds, or 600 ticks.
        glowstoneGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.glowstoneGlowDuration"), cfg.glowstoneGlowDuration / 20)
                .setDefaultValue(10).setMin(0).setMax(30)
                .setSaveConsumer(v -> cfg.glowstoneGlowDuration = v * 20).build());
        effect.addEntry(glowstoneGroup.build());
        SubCategoryBuilder slimeGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.slime"));
        slimeGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.slimeBounceEnabled"), cfg.slimeBounceEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.slimeBounceEnabled = v).build());
        // The bounce count is a plain int from 0 to 10. A count of 0 is accepted even while the
        // toggle above is on.
        slimeGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.slimeBounceCount"), cfg.slimeBounceCount)
                .setDefaultValue(3).setMin(0).setMax(10)
                .setSaveConsumer(v -> cfg.slimeBounceCount = v).build());
        effect.addEntry(slimeGroup.build());
        SubCategoryBuilder enderGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.ender_pearl"));
        // The ender pearl group holds only this toggle.
        enderGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.enderPearlTeleportEnabled"), cfg.enderPearlTeleportEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.enderPearlTeleportEnabled = v).build());
        effect.addEntry(enderGroup.build());
        SubCategoryBuilder blazeGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.blaze_powder"));
        blazeGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.blazePowderIgniteEnabled"), cfg.blazePowderIgniteEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.blazePowderIgniteEnabled = v).build());
        effect.addEntry(blazeGroup.build());
        SubCategoryBuilder turtleGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.turtle_helmet"));
        turtleGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.turtleHelmetSlowEnabled"), cfg.turtleHelmetSlowEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.turtleHelmetSlowEnabled = v).build());
        // The default of 5 seconds is stored as 100 ticks, and the range is 0 to 20 seconds.
        turtleGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.turtleHelmetSlowDuration"), cfg.turtleHelmetSlowDuration / 20)
                .setDefaultValue(5).setMin(0).setMax(20)
                .setSaveConsumer(v -> cfg.turtleHelmetSlowDuration = v * 20).build());
        effect.addEntry(turtleGroup.build());
        SubCategoryBuilder dragonGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.dragon_breath"));
        dragonGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.dragonBreathEnabled"), cfg.dragonBreathEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.dragonBreathEnabled = v).build());
        // The cloud radius is bounded from 0.5 to 8.0, so a value saved from this entry is never
        // zero.
        dragonGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.dragonBreathCloudRadius"), cfg.dragonBreathCloudRadius)
                .setDefaultValue(3.0f).setMin(0.5f).setMax(8.0f)
                .setSaveConsumer(v -> cfg.dragonBreathCloudRadius = v).build());
        // The cloud duration runs from 1 to 20 seconds, stored as 20 to 400 ticks. The default of
        // 6 seconds becomes 120 ticks.
        dragonGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.dragonBreathCloudDuration"), cfg.dragonBreathCloudDuration / 20)
                .setDefaultValue(6).setMin(1).setMax(20)
                .setSaveConsumer(v -> cfg.dragonBreathCloudDuration = v * 20).build());
        effect.addEntry(dragonGroup.build());
        SubCategoryBuilder lapisGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.lapis_lazuli"));
        // The lapis duration uses the same factor of 20, so the default of 10 seconds becomes 200
        // ticks and the maximum of 30 becomes 600.
        lapisGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.lapisEffectDuration"), cfg.lapisEffectDuration / 20)
                .setDefaultValue(10).setMin(0).setMax(30)
                .setSaveConsumer(v -> cfg.lapisEffectDuration = v * 20).build());
        // The amplifier is stored as entered, from 0 to 5, with no tick conversion.
        lapisGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.lapisEffectAmplifier"), cfg.lapisEffectAmplifier)
                .setDefaultValue(1).setMin(0).setMax(5)
                .setSaveConsumer(v -> cfg.lapisEffectAmplifier = v).build());
        effect.addEntry(lapisGroup.build());
        SubCategoryBuilder fireChargeGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.fire_charge"));
        fireChargeGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.fireChargeExplosionEnabled"), cfg.fireChargeExplosionEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.fireChargeExplosionEnabled = v).build());
        // The explosion power ranges from 0 to 10 with a default of 1.5, independent of the
        // gunpowder power above.
        fireChargeGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.fireChargeExplosionPower"), cfg.fireChargeExplosionPower)
                .setDefaultValue(1.5f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.fireChargeExplosionPower = v).build());
        // Although the field name ends in Ticks, the editor value is in seconds: the default of 4
        // becomes 80 ticks when saved.
        fireChargeGroup.add(entryBuilder.startIntField(Component.translatable("config.belvivel.option.fireChargeFireTicks"), cfg.fireChargeFireTicks / 20)
                .setDefaultValue(4).setMin(0).setMax(20)
                .setSaveConsumer(v -> cfg.fireChargeFireTicks = v * 20).build());
        effect.addEntry(fireChargeGroup.build());
        SubCategoryBuilder starGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.firework_star"));
        // The firework star and rocket damages are separate float entries, both from 0 to 10, with
        // defaults of 2.0 and 3.0.
        starGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.fireworkStarDamage"), cfg.fireworkStarDamage)
                .setDefaultValue(2.0f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.fireworkStarDamage = v).build());
        effect.addEntry(starGroup.build());
        SubCategoryBuilder rocketGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.firework_rocket"));
        rocketGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.fireworkRocketDamage"), cfg.fireworkRocketDamage)
                .setDefaultValue(3.0f).setMin(0f).setMax(10f)
                .setSaveConsumer(v -> cfg.fireworkRocketDamage = v).build());
        effect.addEntry(rocketGroup.build());
        SubCategoryBuilder windChargeGroup = entryBuilder.startSubCategory(Component.translatable("config.belvivel.group.wind_charge"));
        // The wind charge group is the largest in this tab. It holds one toggle and three floats:
        // damage and knockback, both from 0 to 5, and a radius.
        windChargeGroup.add(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.windChargeEnabled"), cfg.windChargeEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.windChargeEnabled = v).build());
        windChargeGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.windChargeDamage"), cfg.windChargeDamage)
                .setDefaultValue(1.0f).setMin(0f).setMax(5f)
                .setSaveConsumer(v -> cfg.windChargeDamage = v).build());
        windChargeGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.windChargeKnockbackStrength"), cfg.windChargeKnockbackStrength)
                .setDefaultValue(1.5f).setMin(0f).setMax(5f)
                .setSaveConsumer(v -> cfg.windChargeKnockbackStrength = v).build());
        // The radius is bounded from 0.5 to 8.0 with a default of 3.5, so it cannot be saved as
        // zero.
        windChargeGroup.add(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.windChargeRadius"), cfg.windChargeRadius)
                .setDefaultValue(3.5f).setMin(0.5f).setMax(8.0f)
                .setSaveConsumer(v -> cfg.windChargeRadius = v).build());
        effect.addEntry(windChargeGroup.build());

        // Particles
        ConfigCategory particles = builder.getOrCreateCategory(Component.translatable("config.belvivel.category.particles"));
        // Particle and GUI preview entries are added straight to their categories without
        // subcategories, so each tab shows a flat list. The master switch and the four per-part
        // switches are independent toggles.
        particles.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.particlesEnabled"), cfg.particlesEnabled)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.particlesEnabled = v).build());
        particles.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.particlesFeather"), cfg.particlesFeather)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.particlesFeather = v).build());
        particles.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.particlesShaft"), cfg.particlesShaft)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.particlesShaft = v).build());
        particles.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.particlesTip"), cfg.particlesTip)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.particlesTip = v).build());
        particles.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.belvivel.option.particlesEffect"), cfg.particlesEffect)
                .setDefaultValue(true).setSaveConsumer(v -> cfg.particlesEffect = v).build());
        // The particle size ranges from 0.01 to 2 with a default of 0.17. The lower bound keeps it
        // above zero.
        particles.addEntry(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.particleSize"), cfg.particleSize)
                .setDefaultValue(0.17f).setMin(0.01f).setMax(2f)
                .setSaveConsumer(v -> cfg.particleSize = v).build());
        // Max age is stored exactly as entered, with no seconds-to-ticks conversion, unlike the
        // durations in the other tabs. Its minimum of 1 rules out zero.
        particles.addEntry(entryBuilder.startIntField(Component.translatable("config.belvivel.option.particleMaxAge"), cfg.particleMaxAge)
                .setDefaultValue(15).setMin(1).setMax(200)
                .setSaveConsumer(v -> cfg.particleMaxAge = v).build());
        // The spawn interval is also stored unconverted, from 1 to 100 with a default of 6. The
        // minimum of 1 keeps it from being zero.
        particles.addEntry(entryBuilder.startIntField(Component.translatable("config.belvivel.option.particleSpawnInterval"), cfg.particleSpawnInterval)
                .setDefaultValue(6).setMin(1).setMax(100)
                .setSaveConsumer(v -> cfg.particleSpawnInterval = v).build());

        // GUI Preview
        ConfigCategory guiPreview = builder.getOrCreateCategory(Component.translatable("config.belvivel.category.guiPreview"));
        // The rotation speed ranges from 0.1 to 90 with a default of 10.0, so it cannot be set to
        // zero here.
        guiPreview.addEntry(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.previewRotationSpeed"), cfg.previewRotationSpeed)
                .setDefaultValue(10.0f).setMin(0.1f).setMax(90f)
                .setSaveConsumer(v -> cfg.previewRotationSpeed = v).build());
        // The preview scale ranges from 10 to 200 with a default of 72.0.
        guiPreview.addEntry(entryBuilder.startFloatField(Component.translatable("config.belvivel.option.previewScale"), cfg.previewScale)
                .setDefaultValue(72.0f).setMin(10f).setMax(200f)
                .setSaveConsumer(v -> cfg.previewScale = v).build());

        // Turns every category and entry added above into the finished screen, keeping the order
        // in which the categories were created.
        return builder.build();
    }
}
