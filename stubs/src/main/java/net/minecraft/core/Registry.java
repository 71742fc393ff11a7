// Stand-in for Minecraft's Registry (the game is not served): entries keyed by ResourceLocation,
// iterable over its values in registration order. The implementation is MappedRegistry.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Unlike Minecraft's Registry, this has no freeze or tag-binding methods.
 */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    @Nullable
    T get(@Nullable ResourceLocation id);

    @Nullable
    T get(@Nullable ResourceKey<T> key);

    @Nullable
    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);

    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }

    /** The registry's reference for a registered value, otherwise a direct holder. */
    Holder<T> wrapAsHolder(T value);

    boolean containsKey(ResourceLocation id);

    boolean containsKey(ResourceKey<T> key);

    Set<ResourceLocation> keySet();

    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Stream<T> stream();

    int size();

    /** Registered entries whose ids are in the tag, resolved now. */
    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    HolderLookup.RegistryLookup<T> asLookup();

    /**
     * Minecraft's Registry has no such method; Registry.register there goes through
     * WritableRegistry.register with registration info.
     */
    Holder.Reference<T> registerEntry(ResourceKey<T> key, T value);

    static <T> T register(Registry<? super T> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    @SuppressWarnings("unchecked")
    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        Registry<Object> r = (Registry<Object>) registry;
        r.registerEntry(ResourceKey.create(r.key(), id), value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.registerEntry(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.registerEntry(ResourceKey.create(registry.key(), id), value);
    }
}
