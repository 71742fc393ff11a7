// Stand-in for Minecraft's DimensionDataStorage (the game is not served): one SavedData per name,
// cached; loaded from an in-memory "disk" (a map from key to tag) when first asked for, and
// written back there by save() when dirty. The disk key is the level's prefix plus the name.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> disk;
    private final String keyPrefix;
    private final HolderLookup.Provider registries;

    public DimensionDataStorage(Map<String, CompoundTag> disk, String keyPrefix, HolderLookup.Provider registries) {
        this.disk = disk;
        this.keyPrefix = keyPrefix;
        this.registries = registries;
    }

    /** The cached data; else the data loaded from disk through the factory's deserializer; else a new one (kept). */
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T data = get(factory, name);
        if (data == null) {
            data = factory.constructor().get();
            set(name, data);
        }
        return data;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData cached = cache.get(name);
        if (cached != null) return (T) cached;
        CompoundTag saved = disk.get(keyPrefix + name);
        if (saved == null) return null;
        T loaded = factory.deserializer().apply(saved.copy(), registries);
        cache.put(name, loaded);
        return loaded;
    }

    public void set(String name, SavedData data) {
        cache.put(name, data);
    }

    /** Writes each dirty data's save(new CompoundTag(), registries) to the disk and clears its dirty flag. */
    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                disk.put(keyPrefix + name, data.save(new CompoundTag(), registries));
                data.setDirty(false);
            }
        });
    }
}
