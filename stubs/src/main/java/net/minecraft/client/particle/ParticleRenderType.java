// Stand-in for Minecraft's ParticleRenderType (the game is not served): how a particle is drawn.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    PARTICLE_SHEET_OPAQUE,
    PARTICLE_SHEET_TRANSLUCENT
}
