/*
 * Makes the client model bakery build a fixed set of extra item models, then hands the baked
 * results to the layered-model code. The two static handlers run in the order the mod event bus
 * posts their events: registerAdditionalModels during ModelEvent.RegisterAdditional, before
 * baking, and onModifyBakingResult during ModelEvent.ModifyBakingResult, after it. The only link
 * between them is the key strings. The standalone keys the second handler reads are among those
 * the first one registers, and the many layer keys it does not read stay reachable in the map it
 * passes to LayeredBakedModelFactory.configure. The class keeps no state of its own; after
 * configure, three cache classes get a reload notice.
 */
package com.belvivel.mod.client.render;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * The annotation attaches the static handlers to the mod event bus, where the ModelEvent
 * subclasses are posted, and limits them to the physical client, where model baking happens. The
 * modid literal here is the same string used as the namespace of every layer key below, so
 * renaming the mod touches this annotation and all of those keys.
 */
@EventBusSubscriber(modid = "belvivel_expanded", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class LayeredModelEvents {
	/**
	 * Never instantiated; the bus subscriber calls the static handlers directly.
	 */
	private LayeredModelEvents() {
	}

	/**
	 * Standalone models that no item or block model points to are not baked by default.
	 * Registering each key here makes the model bakery load and bake it, so that after baking the
	 * map holds an entry under exactly this key. Without it, Map.get in onModifyBakingResult, or
	 * on the map passed to configure, returns null. Every path under "__layer_stitch/" needs a
	 * matching model JSON in the belvivel_expanded models folder. Adding a non-potion material
	 * means adding one arrow key, three bow keys (_0 to _2) and one crossbow key, so the three
	 * sets stay parallel. The method registers 215 keys: 4 vanilla, 51 arrow, 120 bow and 40
	 * crossbow.
	 */
	@SubscribeEvent
	public static void registerAdditionalModels(final ModelEvent.RegisterAdditional event) {
		// The three vanilla bow pulling models are registered as standalone keys so that they can
		// be fetched under that key after baking. Indices 0 to 2 match the bowPulling loop in
		// onModifyBakingResult.
		event.register(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/bow_pulling_0")));
		// Stage 1 of the vanilla bow pulling set. withDefaultNamespace places the path in the
		// minecraft namespace, so this key names the vanilla model file rather than a
		// belvivel_expanded one.
		event.register(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/bow_pulling_1")));
		// Last stage, index 2. onModifyBakingResult does not reuse these key objects but rebuilds
		// each key as "item/bow_pulling_" + i. For i = 2 that must produce exactly the path
		// written here, with no padding or other formatting.
		event.register(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/bow_pulling_2")));
		// The loaded crossbow model is no item of its own, so it is registered the same way.
		event.register(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/crossbow_arrow")));
		// Base arrow layer. onModifyBakingResult reads this exact key and passes it to configure.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_base")));

		// Arrow effect layers are the 15 item effects plus 13 potion_ entries, 28 keys in all.
		// Only the arrow set has potion layers; the bow and crossbow sets list none.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_blaze_powder")));
		// Keys in each block are sorted by path: dragon_breath follows blaze_powder, and the
		// potion_ entries fall between lapis_lazuli and slime_ball. Inserting a new material at
		// its sorted place keeps the arrow, bow and crossbow lists comparable line by line.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_dragon_breath")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_ender_pearl")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_fire_charge")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_firework_rocket")));
		// firework_rocket and firework_star are two separate materials. Each has its own key here
		// and its own keys in the bow and crossbow effect blocks.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_firework_star")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_glowstone_dust")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_gunpowder")));
		// Each key is matched as one whole string, so a multi-word material such as
		// heart_of_the_sea must be spelled identically, underscores included, in the arrow, bow
		// and crossbow lists.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_heart_of_the_sea")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_honeycomb")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_lapis_lazuli")));
		// First of the 13 potion layers, which exist in the arrow set only. No
		// item_bow_layers_effect_potion_ or item_crossbow_layers_effect_potion_ key is registered,
		// so a lookup of such a name in the baked map finds no entry and gets null.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_fire_resistance")));
		// Potion entries are sorted by the full path string like every other entry, so
		// potion_harming follows potion_fire_resistance and precedes potion_healing.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_harming")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_healing")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_invisibility")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_leaping")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_night_vision")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_poison")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_regeneration")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_slow_falling")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_slowness")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_speed")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_strength")));
		// Last potion key. Adding a potion layer means one arrow key only, while a non-potion
		// material needs five keys across the three sets.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_potion_weakness")));
		// The non-potion effects resume here. slime_ball, torch, turtle_helmet and wind_charge
		// also close the effect blocks of the bow and crossbow lists, in the same order.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_slime_ball")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_torch")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_turtle_helmet")));
		// Last arrow effect. The arrow effect block holds 28 keys, against 45 bow effect keys (15
		// materials times 3 stages) and 15 crossbow effect keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_effect_wind_charge")));

		// Feather layers come in 3 materials. Each is repeated in the bow set (three stages) and
		// the crossbow set.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_feather_feather")));
		// Each arrow layer key follows the pattern item_arrow_layers_<part>_<material>, where part
		// is effect, feather, shaft or tip. The bow set turns arrow into bow and adds _0, _1 or
		// _2, and the crossbow set turns it into crossbow with no suffix. For phantom_membrane
		// that gives item_bow_layers_feather_phantom_membrane_0 to _2 and
		// item_crossbow_layers_feather_phantom_membrane.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_feather_phantom_membrane")));
		// Last feather material: 3 feathers give 3 arrow keys, 9 bow keys and 3 crossbow keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_feather_wheat")));

		// Shaft layers come in 7 materials, each also present in the bow and crossbow sets.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_blaze_rod")));
		// bone sorts between blaze_rod and breeze_rod, and the bow and crossbow shaft blocks keep
		// this same order.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_bone")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_breeze_rod")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_chain")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_end_rod")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_fishing_rod")));
		// Last shaft: 7 shafts give 7 arrow keys, 21 bow keys and 7 crossbow keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_shaft_stick")));

		// Tip layers come in 12 materials, each also present in the bow and crossbow sets.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_amethyst_shard")));
		// Tips are the largest material group. Each tip named here must appear with the same
		// spelling three times in the bow tip block and once in the crossbow tip block.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_copper_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_diamond")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_echo_shard")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_flint")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_gold_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_heavy_core")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_iron_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_netherite_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_prismarine_shard")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_quartz")));
		// Last arrow key. The arrow set adds up to 1 base + 28 effects + 3 feathers + 7 shafts +
		// 12 tips = 51 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_tip_shulker_shell")));
		// Each bow layer carries a _0, _1 or _2 suffix, one per pulling stage, so every bow part
		// appears three times. The parts are arrow, base, 15 effects, 3 feathers, 7 shafts,
		// spectral_arrow and 12 tips, which gives 40 parts and 120 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_arrow_0")));
		// The arrow, base and spectral_arrow parts carry no material name. In the bow set each of
		// them gets exactly one key per stage, three in all.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_arrow_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_arrow_2")));
		// The bow calls this part base, while the crossbow list has arrow_base and no plain base.
		// Code that builds crossbow key names from bow part names would need that one exception.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_base_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_base_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_base_2")));
		// Bow keys are grouped by part and material, with the three stages next to each other.
		// Each material therefore takes three consecutive lines in _0, _1, _2 order.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_blaze_powder_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_blaze_powder_1")));
		// The _2 suffix shares its index with vanilla bow_pulling_2, which onModifyBakingResult
		// reads into bowPulling[2].
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_blaze_powder_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_dragon_breath_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_dragon_breath_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_dragon_breath_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_ender_pearl_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_ender_pearl_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_ender_pearl_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_fire_charge_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_fire_charge_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_fire_charge_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_firework_rocket_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_firework_rocket_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_firework_rocket_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_firework_star_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_firework_star_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_firework_star_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_glowstone_dust_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_glowstone_dust_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_glowstone_dust_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_gunpowder_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_gunpowder_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_gunpowder_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_heart_of_the_sea_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_heart_of_the_sea_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_heart_of_the_sea_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_honeycomb_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_honeycomb_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_honeycomb_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_lapis_lazuli_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_lapis_lazuli_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_lapis_lazuli_2")));
		// Here slime_ball follows lapis_lazuli directly. The arrow list has its 13 potion entries
		// at this point, and the bow list has none.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_slime_ball_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_slime_ball_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_slime_ball_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_torch_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_torch_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_torch_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_turtle_helmet_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_turtle_helmet_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_turtle_helmet_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_wind_charge_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_wind_charge_1")));
		// End of the bow effect block: 15 materials times 3 stages gives 45 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_effect_wind_charge_2")));
		// Bow feather keys, three per material, in the same material order as the arrow feather
		// block.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_feather_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_feather_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_feather_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_phantom_membrane_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_phantom_membrane_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_phantom_membrane_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_wheat_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_wheat_1")));
		// End of the bow feathers: 3 materials times 3 stages gives 9 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_feather_wheat_2")));
		// Bow shaft keys use the same seven materials, in the same order, as the arrow shaft
		// block.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_blaze_rod_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_blaze_rod_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_blaze_rod_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_bone_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_bone_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_bone_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_breeze_rod_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_breeze_rod_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_breeze_rod_2")));
		// chain sorts after breeze_rod and before end_rod here, matching its place in the arrow
		// and crossbow shaft blocks.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_chain_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_chain_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_chain_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_end_rod_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_end_rod_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_end_rod_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_fishing_rod_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_fishing_rod_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_fishing_rod_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_stick_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_stick_1")));
		// End of the bow shafts: 7 materials times 3 stages gives 21 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_shaft_stick_2")));
		// spectral_arrow sorts between the shaft and tip parts, as it does in the crossbow list.
		// It has no entry in the arrow set.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_spectral_arrow_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_spectral_arrow_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_spectral_arrow_2")));
		// Bow tip keys: 12 materials times 3 stages, in the same material order as the arrow tip
		// block.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_amethyst_shard_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_amethyst_shard_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_amethyst_shard_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_copper_ingot_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_copper_ingot_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_copper_ingot_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_diamond_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_diamond_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_diamond_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_echo_shard_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_echo_shard_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_echo_shard_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_flint_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_flint_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_flint_2")));
		// gold_ingot sits between flint and heavy_core in all three tip blocks. Keeping that
		// position lets a reader check the sets against each other.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_gold_ingot_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_gold_ingot_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_gold_ingot_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_heavy_core_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_heavy_core_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_heavy_core_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_iron_ingot_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_iron_ingot_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_iron_ingot_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_netherite_ingot_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_netherite_ingot_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_netherite_ingot_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_prismarine_shard_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_prismarine_shard_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_prismarine_shard_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_quartz_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_quartz_1")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_quartz_2")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_shulker_shell_0")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_shulker_shell_1")));
		// Last bow key. The bow set adds up to 3 arrow + 3 base + 45 effects + 9 feathers + 21
		// shafts + 3 spectral_arrow + 36 tips = 120 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_bow_layers_tip_shulker_shell_2")));
		// Crossbow layers have no stage suffix: there is one key per part. The parts are arrow,
		// arrow_base, spectral_arrow and the same 15 effects, 3 feathers, 7 shafts and 12 tips as
		// the bow, 40 keys in all.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_arrow")));
		// A crossbow part takes a single line where a bow part takes three, so a part or material
		// added to both sets costs three bow lines but only one line here.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_arrow_base")));
		// Crossbow effects use the same 15 non-potion materials, in the same order, as the bow
		// effect block, without stage suffixes.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_blaze_powder")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_dragon_breath")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_ender_pearl")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_fire_charge")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_firework_rocket")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_firework_star")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_glowstone_dust")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_gunpowder")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_heart_of_the_sea")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_honeycomb")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_lapis_lazuli")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_slime_ball")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_torch")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_turtle_helmet")));
		// End of the crossbow effects, 15 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_effect_wind_charge")));
		// Crossbow feathers, one key per material.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_feather_feather")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_feather_phantom_membrane")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_feather_wheat")));
		// Crossbow shafts, 7 keys in the shared material order.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_blaze_rod")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_bone")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_breeze_rod")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_chain")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_end_rod")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_fishing_rod")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_shaft_stick")));
		// spectral_arrow has one key here, three in the bow set and none in the arrow set.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_spectral_arrow")));
		// Crossbow tips, one key per material, in the same order as the arrow and bow tip blocks.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_amethyst_shard")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_copper_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_diamond")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_echo_shard")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_flint")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_gold_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_heavy_core")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_iron_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_netherite_ingot")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_prismarine_shard")));
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_quartz")));
		// Last registration. The crossbow set adds up to arrow + arrow_base + 15 effects + 3
		// feathers + 7 shafts + spectral_arrow + 12 tips = 40 keys.
		event.register(ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_crossbow_layers_tip_shulker_shell")));
	}

	/**
	 * Runs after each model bake, including later resource reloads. It collects the base arrow,
	 * the three bow pulling stages and the two crossbow models, passes them with the full map to
	 * the layer factory, and then notifies the three layer caches.
	 */
	@SubscribeEvent
	public static void onModifyBakingResult(final ModelEvent.ModifyBakingResult event) {
		// This key must equal the arrow base registration exactly, namespace and path both. The
		// result goes to configure as is, which means null if the key was never registered or
		// baked.
		final BakedModel arrow = event.getModels().get(
			ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "__layer_stitch/item_arrow_layers_base"))
		);
		// Three slots, one per vanilla pulling stage registered at the top of
		// registerAdditionalModels. The array length, the loop bound, the three bow_pulling
		// registrations and the _0/_1/_2 suffixes on every bow layer must all change together.
		final BakedModel[] bowPulling = new BakedModel[3];
		// i takes the values 0, 1 and 2. String concatenation turns i = 1 into
		// "item/bow_pulling_1", which must equal the literal registered above. A bound above 3
		// would also step past the last slot of the three-slot array.
		for (int i = 0; i < 3; i++) {
			// A new array holds null in every slot. A stage whose key is absent from the baked map
			// therefore stays null, and the array goes to configure as is, with no check on any
			// slot.
			bowPulling[i] = event.getModels().get(
				ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/bow_pulling_" + i))
			);
		}
		// Vanilla item models are keyed with the "inventory" variant, not the standalone one, so
		// this lookup uses ModelResourceLocation.inventory. A standalone key for the same path
		// would not match the baked crossbow model.
		final BakedModel crossbow = event.getModels().get(
			ModelResourceLocation.inventory(ResourceLocation.fromNamespaceAndPath("minecraft", "crossbow"))
		);
		// The loaded crossbow is no item, so it is read under the standalone key registered in
		// registerAdditionalModels, like the bow pulling stages.
		final BakedModel crossbowArrow = event.getModels().get(
			ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/crossbow_arrow"))
		);
		// configure receives the whole baked model map along with the models looked up here. The
		// layer keys registered above can be reached in that map under the same names.
		LayeredBakedModelFactory.configure(arrow, bowPulling, crossbow, crossbowArrow, event.getModels());
		// The caches are told about the reload only after configure has received the newly baked
		// models. Anything a cache rebuilds in response then sees this bake rather than the
		// previous one. This event fires again on every model reload, so moving these calls above
		// configure would let a cache rebuild against the factory's old models.
		LayeredArrowInventoryModelCache.onModelsReloaded();
		// The three notices take no arguments, so nothing from this event is handed to a cache
		// directly. The only thing this handler does before them is the configure call.
		LayeredBowModelCache.onModelsReloaded();
		// The three notices run one after another, and nothing here catches an exception. If one
		// of them throws, the ones after it and the rest of this handler do not run.
		LayeredCrossbowArrowModelCache.onModelsReloaded();
	}
}
