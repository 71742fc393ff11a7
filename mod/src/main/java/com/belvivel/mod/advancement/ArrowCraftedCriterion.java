/*
 * Advancement trigger that fires when a player has crafted enough distinct kinds of arrow. On each
 * call it reads the player's six counts from ArrowCraftTracker: combinations, effects, potions,
 * feathers, shafts and tips. It then tests every listening advancement's thresholds against those
 * counts. The thresholds come from the criterion JSON through the record's codec, and the instance
 * passes only when all six are met.
 */
package com.belvivel.mod.advancement;

import com.belvivel.mod.stat.ArrowCraftTracker;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ArrowCraftedCriterion extends SimpleCriterionTrigger<ArrowCraftedCriterion.TriggerInstance> {
    /**
     * Namespace and path here match the name ModCriteria registers this trigger under.
     */
    public static final ResourceLocation ID = ResourceLocation.parse("belvivel_expanded:arrow_crafted");

    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    /**
     * The counts are read once per call. The lambda then compares the same six numbers against
     * every instance that is listening for this player.
     */
    public void trigger(ServerPlayer player) {
        ArrowCraftTracker data = ArrowCraftTracker.get(player.serverLevel());
        int combos = data.getUniqueCombosCount(player.getUUID());
        int effects = data.getUniqueEffects(player.getUUID()).size();
        int potions = data.getUniquePotions(player.getUUID()).size();
        int feathers = data.getUniqueFeathers(player.getUUID()).size();
        int shafts = data.getUniqueShafts(player.getUUID()).size();
        int tips = data.getUniqueTips(player.getUUID()).size();

        // The inherited trigger first checks each instance's optional player predicate, then
        // applies matches. Advancements the player has already completed are not listening, so
        // they are not tested.
        this.trigger(player, instance -> instance.matches(combos, effects, potions, feathers, shafts, tips));
    }

    public record TriggerInstance(
            Optional<ContextAwarePredicate> player,
            int requiredUniqueCombos,
            int requiredUniqueEffects,
            int requiredUniquePotions,
            int requiredUniqueFeathers,
            int requiredUniqueShafts,
            int requiredUniqueTips
    ) implements SimpleCriterionTrigger.SimpleInstance {
        /**
         * Every threshold key may be left out of the JSON and then defaults to 0. Since counts
         * come from collection sizes and cannot be negative, 0 always passes.
         */
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                        Codec.INT.optionalFieldOf("required_unique_combos", 0).forGetter(TriggerInstance::requiredUniqueCombos),
                        Codec.INT.optionalFieldOf("required_unique_effects", 0).forGetter(TriggerInstance::requiredUniqueEffects),
                        Codec.INT.optionalFieldOf("required_unique_potions", 0).forGetter(TriggerInstance::requiredUniquePotions),
                        Codec.INT.optionalFieldOf("required_unique_feathers", 0).forGetter(TriggerInstance::requiredUniqueFeathers),
                        Codec.INT.optionalFieldOf("required_unique_shafts", 0).forGetter(TriggerInstance::requiredUniqueShafts),
                        Codec.INT.optionalFieldOf("required_unique_tips", 0).forGetter(TriggerInstance::requiredUniqueTips)
                ).apply(instance, TriggerInstance::new)
        );

        /**
         * Each count must reach its own threshold. For example, with combos=5, tips=1,
         * required_unique_combos=3 and required_unique_tips=2, the combos check passes but 1 < 2
         * fails the whole match.
         */
        public boolean matches(int combos, int effects, int potions, int feathers, int shafts, int tips) {
            return combos >= requiredUniqueCombos &&
                    effects >= requiredUniqueEffects &&
                    potions >= requiredUniquePotions &&
                    feathers >= requiredUniqueFeathers &&
                    shafts >= requiredUniqueShafts &&
                    tips >= requiredUniqueTips;
        }
    }
}
