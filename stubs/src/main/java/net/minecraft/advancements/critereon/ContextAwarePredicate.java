// Stand-in for Minecraft's ContextAwarePredicate (the game is not served): a condition on the
// player of a criterion; here only the entity type may be required.
package net.minecraft.advancements.critereon;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record ContextAwarePredicate(Optional<ResourceLocation> type) {
    public boolean matches(ServerPlayer player) {
        return type.isEmpty() || type.get().equals(BuiltInRegistries.ENTITY_TYPE.getKey(player.getType()));
    }
}
