// Stand-in for Minecraft's ServerLevel (the game is not served): the server's level, with its
// saved data storage and a record of the particles sent to players.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Keeps this level's saved data on the server's disk under "name/" keys and records each particle
 * send in a list.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final String name;
    private final DimensionDataStorage dataStorage;
    private final List<SentParticles> sentParticles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, String name) {
        super(false);
        this.server = server;
        this.name = name;
        this.dataStorage = new DimensionDataStorage(server.getDisk(), name + "/", registryAccess());
    }

    public MinecraftServer getServer() {
        return server;
    }

    public String getName() {
        return name;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /** One level tick: game time + 1, then the entities. */
    public void tick() {
        gameTime++;
        tickEntities();
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> result = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) result.add(player);
        }
        return result;
    }

    /** Recorded in getSentParticles(); returns the count. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xOffset, double yOffset, double zOffset, double speed) {
        // Unlike Minecraft, which sends packets and returns how many players received them, this
        // stub only records the call and returns count.
        sentParticles.add(new SentParticles(particle, x, y, z, count, xOffset, yOffset, zOffset, speed));
        return count;
    }

    public List<SentParticles> getSentParticles() {
        return Collections.unmodifiableList(sentParticles);
    }

    @Override
    public String toString() {
        return "ServerLevel[" + name + "]";
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count,
                                double xOffset, double yOffset, double zOffset, double speed) {
    }
}
