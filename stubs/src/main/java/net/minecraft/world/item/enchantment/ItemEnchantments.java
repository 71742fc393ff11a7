// Stand-in for Minecraft's ItemEnchantments (the game is not served): a stack's enchantment levels.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/**
 * Enchantment levels in insertion order; edit them through Mutable, and toImmutable returns the
 * shared EMPTY when no entries remain.
 */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
    }

    /** The level of the enchantment (matched by its value), 0 when absent. */
    public int getLevel(Holder<Enchantment> enchantment) {
        for (Map.Entry<Holder<Enchantment>, Integer> e : levels.entrySet()) {
            if (e.getKey().value() == enchantment.value()) return e.getValue();
        }
        return 0;
    }

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }

    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() {
        return levels.entrySet();
    }

    public int size() {
        return levels.size();
    }

    public boolean isEmpty() {
        return levels.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemEnchantments e && e.levels.equals(levels);
    }

    @Override
    public int hashCode() {
        return levels.hashCode();
    }

    @Override
    public String toString() {
        return "ItemEnchantments" + levels;
    }

    public static final class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments from) {
            this.levels = new LinkedHashMap<>(from.levels);
        }

        /**
         * Matches holders by value identity, so another holder for the same enchantment reuses the
         * existing key instead of adding an entry. Levels are capped at 255, so set(e, 300) stores
         * 255.
         */
        private Holder<Enchantment> existing(Holder<Enchantment> enchantment) {
            for (Holder<Enchantment> h : levels.keySet()) {
                if (h.value() == enchantment.value()) return h;
            }
            return enchantment;
        }

        /** Sets the level; 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            Holder<Enchantment> key = existing(enchantment);
            if (level <= 0) {
                levels.remove(key);
            } else {
                levels.put(key, Math.min(level, 255));
            }
        }

        /** Raises the level to at least the given one. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            Holder<Enchantment> key = existing(enchantment);
            if (level > 0) levels.put(key, Math.max(levels.getOrDefault(key, 0), Math.min(level, 255)));
        }

        public int getLevel(Holder<Enchantment> enchantment) {
            return levels.getOrDefault(existing(enchantment), 0);
        }

        public ItemEnchantments toImmutable() {
            return levels.isEmpty() ? EMPTY : new ItemEnchantments(levels);
        }
    }
}
