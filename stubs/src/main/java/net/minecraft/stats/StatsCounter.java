// Stand-in for Minecraft's StatsCounter (the game is not served): a player's stat values.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class StatsCounter {
    protected final Map<Stat<?>, Integer> stats = new HashMap<>();

    /** Adds the amount, capping at Integer.MAX_VALUE. */
    public void increment(Player player, Stat<?> stat, int amount) {
        long sum = (long) getValue(stat) + amount;
        setValue(player, stat, (int) Math.min(sum, Integer.MAX_VALUE));
    }

    public void setValue(Player player, Stat<?> stat, int value) {
        stats.put(stat, value);
    }

    public int getValue(Stat<?> stat) {
        return stats.getOrDefault(stat, 0);
    }
}
