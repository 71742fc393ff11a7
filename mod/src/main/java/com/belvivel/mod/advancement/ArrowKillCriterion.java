/*
 * Advancement trigger that fires when a player kills an entity with an arrow described by feather,
 * shaft, tip and effect strings. The caller passes the killed entity and those four strings. The
 * entity is turned into its registry key, and each listening advancement instance compares its
 * optional fields against the values. A field left out of the criterion JSON matches any value.
 */
package com.belvivel.mod.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.EntityPredicate;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ArrowKillCriterion extends SimpleCriterionTrigger<ArrowKillCriterion.TriggerInstance> {
    public static final ResourceLocation ID = ResourceLocation.parse("belvivel_expanded:arrow_kill");

    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public Codec<TriggerInstance> codec() {
        return TriggerInstance.CODEC;
    }

    public void trigger(ServerPlayer player, Entity killedEntity, String feather, String shaft, String tip, String effect) {
        // The key's string form is namespace:path, for example minecraft:zombie, and that is the
        // form the entity field is compared against.
        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(killedEntity.getType());
        this.trigger(player, instance -> instance.matches(entityId, feather, shaft, tip, effect));
    }

    public record TriggerInstance(
            Optional<ContextAwarePredicate> player,
            Optional<String> entity,
            Optional<String> feather,
            Optional<String> shaft,
            Optional<String> tip,
            Optional<String> effect
    ) implements SimpleCriterionTrigger.SimpleInstance {
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        EntityPredicate.ADVANCEMENT_CODEC.optionalFieldOf("player").forGetter(TriggerInstance::player),
                        Codec.STRING.optionalFieldOf("entity").forGetter(TriggerInstance::entity),
                        Codec.STRING.optionalFieldOf("feather").forGetter(TriggerInstance::feather),
                        Codec.STRING.optionalFieldOf("shaft").forGetter(TriggerInstance::shaft),
                        Codec.STRING.optionalFieldOf("tip").forGetter(TriggerInstance::tip),
                        Codec.STRING.optionalFieldOf("effect").forGetter(TriggerInstance::effect)
                ).apply(instance, TriggerInstance::new)
        );

        public boolean matches(ResourceLocation killedEntityId, String feather, String shaft, String tip, String effect) {
            // The JSON entity must be a full id: "zombie" will not equal "minecraft:zombie".
            if (entity.isPresent() && !entity.get().equals(killedEntityId.toString())) return false;
            // When a field is present and the passed value is null, equals returns false and the
            // instance fails. When the field is absent, null passes.
            if (this.feather.isPresent() && !this.feather.get().equals(feather)) return false;
            if (this.shaft.isPresent() && !this.shaft.get().equals(shaft)) return false;
            if (this.tip.isPresent() && !this.tip.get().equals(tip)) return false;
            if (this.effect.isPresent() && !this.effect.get().equals(effect)) return false;
            return true;
        }
    }
}
