// Stand-in for Minecraft's StatType (the game is not served): a kind of statistic; get() creates each
// stat once and then returns the same object.
package net.minecraft.stats;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;

public class StatType<T> {
    private final Registry<T> registry;
    private final Component displayName;
    private final Map<T, Stat<T>> stats;

    public StatType(Registry<T> registry, Component displayName) {
        this.registry = registry;
        this.displayName = displayName;
        // Custom stats are keyed by ResourceLocation values, which are equal by value.
        this.stats = new LinkedHashMap<>();
    }

    public synchronized Stat<T> get(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, v -> new Stat<>(this, v, formatter));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }

    public synchronized boolean contains(T value) {
        return stats.containsKey(value);
    }

    public Registry<T> getRegistry() {
        return registry;
    }

    public Component getDisplayName() {
        return displayName;
    }
}
