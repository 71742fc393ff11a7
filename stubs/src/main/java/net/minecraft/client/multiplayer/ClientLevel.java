// Stand-in for Minecraft's ClientLevel (the game is not served): a client-side level whose
// particles go to the particle engine.
package net.minecraft.client.multiplayer;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ParticleEngine particleEngine;

    public ClientLevel(ParticleEngine particleEngine) {
        super(true);
        this.particleEngine = particleEngine;
    }

    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particleEngine.createParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
