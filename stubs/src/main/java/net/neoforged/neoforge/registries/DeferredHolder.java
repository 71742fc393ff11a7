// Stand-in for NeoForge's DeferredHolder (the loader is not served): names a registry entry and
// resolves it once the registry holds it.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Only a Supplier, unlike NeoForge's, which is also a Holder and can be passed where one is
 * needed.
 */
public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.registry());
            Object found = registry == null ? null : registry.get(key.location());
            if (found == null) {
                throw new NullPointerException("Trying to access unbound value: " + key.location());
            }
            value = (T) found;
        }
        return value;
    }

    public ResourceLocation getId() {
        return key.location();
    }

    public ResourceKey<R> getKey() {
        return key;
    }
}
