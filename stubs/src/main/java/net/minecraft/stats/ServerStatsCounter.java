// Stand-in for Minecraft's ServerStatsCounter (the game is not served): a server player's stats,
// kept in memory.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter {
    public ServerStatsCounter() {
    }
}
