// Stand-in for Minecraft's Advancement (the game is not served): named criteria, all of which are
// required.
package net.minecraft.advancements;

import java.util.Map;

public record Advancement(Map<String, Criterion<?>> criteria) {
    public Advancement {
        if (criteria.isEmpty()) throw new IllegalArgumentException("An advancement needs at least one criterion");
        criteria = Map.copyOf(criteria);
    }
}
