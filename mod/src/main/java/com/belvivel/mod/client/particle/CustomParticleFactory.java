package com.belvivel.mod.client.particle;

import com.belvivel.mod.config.ModConfig;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

// Shared factory for the mod's spark-like particles. Size and lifetime come from the config when
// each particle is made, so a saved change applies to the next particle.
public class CustomParticleFactory implements ParticleProvider<SimpleParticleType> {
    private final SpriteSet sprites;

    public CustomParticleFactory(SpriteSet sprites) {
        this.sprites = sprites;
    }

    @Override
    public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                   double xSpeed, double ySpeed, double zSpeed) {
        ModConfig cfg = ModConfig.get();
        CustomParticle particle = new CustomParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, cfg.particleSize);
        particle.setLifetime(cfg.particleMaxAge);
        // One sprite for the particle's whole life, picked at random from the type's set.
        particle.pickSprite(sprites);
        return particle;
    }

    private static class CustomParticle extends TextureSheetParticle {
        CustomParticle(ClientLevel level, double x, double y, double z,
                       double xSpeed, double ySpeed, double zSpeed, float size) {
            super(level, x, y, z, xSpeed, ySpeed, zSpeed);
            this.quadSize = size;
            this.friction = 0.96f;
        }

        @Override
        public void tick() {
            super.tick();
            // Fades out over its lifetime.
            if (isAlive()) {
                setAlpha(1.0f - (float) age / lifetime);
            }
        }

        @Override
        public ParticleRenderType getRenderType() {
            return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
        }
    }
}
