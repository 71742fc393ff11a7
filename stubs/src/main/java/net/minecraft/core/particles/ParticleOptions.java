// Stand-in for Minecraft's ParticleOptions (the game is not served): what a particle is spawned with.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
