// Stand-in for Minecraft's MinecraftServer (the game is not served): one overworld, its players,
// a tick loop and an in-memory "disk" for saved data.
//
//   MinecraftServer server = new MinecraftServer();            // empty disk
//   ServerPlayer player = server.addPlayer("Steve");           // in the overworld at 0, 0, 0
//   server.tickServer();                                       // ServerTickEvent.Pre, levels, .Post
//   server.saveAll();                                          // dirty SavedData -> getDisk()
//   MinecraftServer again = new MinecraftServer(server.getDisk()); // loads from the same disk
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<String, CompoundTag> disk;
    private final ServerLevel overworld;
    private final List<ServerLevel> levels = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private ServerAdvancementManager advancements;
    private int tickCount;

    /** A server with an empty disk. */
    public MinecraftServer() {
        this(new HashMap<>());
    }

    /**
     * A server over the given disk (key "overworld/" + saved data name -> tag), for example the
     * getDisk() of a server that was saved; saved data is loaded from it when first asked for.
     */
    public MinecraftServer(Map<String, CompoundTag> disk) {
        this.disk = disk;
        this.overworld = new ServerLevel(this, "overworld");
        levels.add(overworld);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return Collections.unmodifiableList(levels);
    }

    public RegistryAccess registryAccess() {
        return overworld.registryAccess();
    }

    /** A new player added to the overworld at 0, 0, 0 (move it with setPos). */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, name);
        players.add(player);
        overworld.addFreshEntity(player);
        return player;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    /** The advancements found on the classpath, loaded when first asked for. */
    public ServerAdvancementManager getAdvancements() {
        if (advancements == null) advancements = new ServerAdvancementManager();
        return advancements;
    }

    /** One server tick: posts ServerTickEvent.Pre, ticks every level (game time, entities), posts ServerTickEvent.Post. */
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels) level.tick();
        tickCount++;
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }

    public int getTickCount() {
        return tickCount;
    }

    /** Writes every level's dirty saved data to the disk. */
    public void saveAll() {
        for (ServerLevel level : levels) level.getDataStorage().save();
    }

    /** The in-memory disk: "overworld/<name>" -> the tag SavedData.save wrote. */
    public Map<String, CompoundTag> getDisk() {
        return disk;
    }
}
