// Stand-in for Minecraft's EntityPredicate (the game is not served): only the codec of a
// criterion's "player" condition, a JSON object such as {"type": "minecraft:player"}.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.ResourceLocation;

public final class EntityPredicate {
    public static final Codec<ContextAwarePredicate> ADVANCEMENT_CODEC = RecordCodecBuilder.create(instance ->
            instance.group(ResourceLocation.CODEC.optionalFieldOf("type").forGetter(ContextAwarePredicate::type))
                    .apply(instance, ContextAwarePredicate::new));

    private EntityPredicate() {
    }
}
