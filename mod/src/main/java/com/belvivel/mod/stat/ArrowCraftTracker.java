/*
 * Keeps, for each player, the set of distinct arrow component combinations they have crafted, held
 * as world saved data so it outlasts restarts. Callers fetch the one instance through get, record
 * crafts through registerCraft, and read counts or per-component sets back. The readers rebuild
 * those sets by splitting each stored key on the pipe character, so they depend on the four-field
 * layout that the five-argument registerCraft writes. A newly added key marks the data dirty, so
 * the game writes it out through save, and load rebuilds the same map.
 */
package com.belvivel.mod.stat;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class ArrowCraftTracker extends SavedData {

    /**
     * Maps a player id to the combo keys that player has crafted; because it is a set, crafting
     * the same combination again adds nothing.
     */
    private final Map<UUID, Set<String>> craftedCombos = new HashMap<>();

    /**
     * Returns the instance held in the level's data storage under belvivel_arrow_crafts, creating
     * an empty one or reading the saved one through load on first access; callers should go
     * through this so their changes are the ones saved.
     */
    public static ArrowCraftTracker get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(ArrowCraftTracker::new, ArrowCraftTracker::load, null),
                "belvivel_arrow_crafts");
    }

    /** 生成唯一键的统一方法，由羽毛、箭杆、箭头和效果拼接而成 */
    public boolean registerCraft(UUID player, String feather, String shaft, String tip, String effect, String potionName) {
        // 若提供药水名称，使用 "potion:名称" 作为效果标识；否则使用原效果名
        String comboKey;
        // A non-empty potion name takes precedence over the effect and gives keys such as
        // f|s|t|potion:p; getUniquePotions and getUniqueEffects tell the two kinds apart by that
        // prefix.
        if (potionName != null && !potionName.isEmpty()) {
            comboKey = feather + "|" + shaft + "|" + tip + "|potion:" + potionName;
        } else {
            // A null effect becomes an empty last field, as in f|s|t|; String.split drops trailing
            // empty strings, so such a key splits into three parts and getUniqueEffects skips it.
            comboKey = feather + "|" + shaft + "|" + tip + "|" + (effect != null ? effect : "");
        }
        return registerCraft(player, comboKey);
    }

    public boolean registerCraft(UUID player, String comboKey) {
        // Set.add returns false for a key that is already present, so a repeat craft returns
        // false; an unknown player still gets an empty set created first.
        boolean isNew = craftedCombos.computeIfAbsent(player, k -> new HashSet<>()).add(comboKey);
        // Only a real change marks the data for saving.
        if (isNew) setDirty();
        return isNew;
    }

    public int getUniqueCombosCount(UUID player) {
        // Gives 0 for a player with no record.
        return craftedCombos.getOrDefault(player, Collections.emptySet()).size();
    }

    /** 获取该玩家制作过的所有不同效果（去重），从 combo key 中提取 effect 部分 */
    public Set<String> getUniqueEffects(UUID player) {
        Set<String> effects = new HashSet<>();
        Set<String> combos = craftedCombos.get(player);
        if (combos != null) {
            for (String combo : combos) {
                String[] parts = combo.split("\\|");
                // Keys whose last field is empty split into only three parts and are dropped by
                // this length check.
                if (parts.length == 4) {
                    String value = parts[3];
                    // 排除空值和药水标识的效果，药水单独统计
                    if (!value.isEmpty() && !value.equals("null") && !value.startsWith("potion:")) {
                        effects.add(value);
                    }
                }
            }
        }
        return effects;
    }

    /** 获取该玩家制作过的不同药水效果（去重），从 combo key 中提取 potion 名称 */
    public Set<String> getUniquePotions(UUID player) {
        Set<String> potions = new HashSet<>();
        Set<String> combos = craftedCombos.get(player);
        if (combos != null) {
            for (String combo : combos) {
                String[] parts = combo.split("\\|");
                if (parts.length == 4 && parts[3].startsWith("potion:")) {
                    // 提取 "potion:" 后面的药水名称
                    String potionName = parts[3].substring("potion:".length());
                    potions.add(potionName);
                }
            }
        }
        return potions;
    }

    public Set<String> getUniqueFeathers(UUID player) {
        Set<String> feathers = new HashSet<>();
        Set<String> combos = craftedCombos.get(player);
        if (combos != null) {
            for (String combo : combos) {
                String[] parts = combo.split("\\|");
                // A key whose four fields are all empty, such as |||, splits into an empty array,
                // which this guard handles; an empty leading field is kept by split and filtered
                // out below.
                if (parts.length >= 1) {
                    String feather = parts[0];
                    if (!feather.isEmpty()) feathers.add(feather);
                }
            }
        }
        return feathers;
    }

    public Set<String> getUniqueShafts(UUID player) {
        Set<String> shafts = new HashSet<>();
        Set<String> combos = craftedCombos.get(player);
        if (combos != null) {
            for (String combo : combos) {
                String[] parts = combo.split("\\|");
                // The same split rules apply: f|| yields a single part, so no shaft is counted for
                // it.
                if (parts.length >= 2) {
                    String shaft = parts[1];
                    if (!shaft.isEmpty()) shafts.add(shaft);
                }
            }
        }
        return shafts;
    }

    public Set<String> getUniqueTips(UUID player) {
        Set<String> tips = new HashSet<>();
        Set<String> combos = craftedCombos.get(player);
        if (combos != null) {
            for (String combo : combos) {
                String[] parts = combo.split("\\|");
                // Here f|s| yields two parts, so no tip is counted for it.
                if (parts.length >= 3) {
                    String tip = parts[2];
                    if (!tip.isEmpty()) tips.add(tip);
                }
            }
        }
        return tips;
    }

    public static ArrowCraftTracker load(CompoundTag nbt, HolderLookup.Provider provider) {
        ArrowCraftTracker tracker = new ArrowCraftTracker();
        // A list stored with another element type reads back as empty.
        ListTag players = nbt.getList("Players", Tag.TAG_COMPOUND);
        for (int i = 0; i < players.size(); i++) {
            CompoundTag entry = players.getCompound(i);
            // Reads the id written by putUUID in save; a second entry with the same id replaces
            // the first.
            UUID id = entry.getUUID("Uuid");
            Set<String> combos = new HashSet<>();
            ListTag comboList = entry.getList("Combos", Tag.TAG_STRING);
            for (int j = 0; j < comboList.size(); j++) {
                combos.add(comboList.getString(j));
            }
            tracker.craftedCombos.put(id, combos);
        }
        return tracker;
    }

    @Override
    public CompoundTag save(CompoundTag nbt, HolderLookup.Provider provider) {
        ListTag players = new ListTag();
        for (Map.Entry<UUID, Set<String>> entry : craftedCombos.entrySet()) {
            CompoundTag c = new CompoundTag();
            c.putUUID("Uuid", entry.getKey());
            ListTag combos = new ListTag();
            for (String combo : entry.getValue()) {
                combos.add(StringTag.valueOf(combo));
            }
            c.put("Combos", combos);
            players.add(c);
        }
        nbt.put("Players", players);
        return nbt;
    }
}
