/*
 * Spawns a short-lived smoke puff on the client. The Factory is the provider that holds a sprite
 * set, and each call builds one particle that keeps the set and reads it again on every tick to
 * pick its frame. The constructor draws a random start size and lifetime, and tick works out size,
 * alpha and frame from the age reached so far.
 */
package com.belvivel.mod.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

// A small puff of smoke: it drifts up, grows to twice its start size and fades out, and its
// sprite follows its age through the set. Unlike CustomParticleFactory it ignores the config.
public class SmallPoofParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final float startSize;

    protected SmallPoofParticle(ClientLevel level, double x, double y, double z,
                                double xSpeed, double ySpeed, double zSpeed, SpriteSet sprites) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        this.sprites = sprites;
        this.friction = 0.9f;
        // Negative gravity makes the puff rise slowly.
        this.gravity = -0.05f;
        // The start size falls between 0.05 and just under 0.08.
        this.startSize = 0.05f + random.nextFloat() * 0.03f;
        this.quadSize = startSize;
        // Lives 8 to 12 ticks, since nextInt(5) gives 0 to 4.
        this.lifetime = 8 + random.nextInt(5);
        // Set here as well as in tick, so the first frame drawn already has a sprite.
        setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive()) {
            // For example, age 5 of lifetime 10 gives progress 0.5, so the size is 1.5 times the
            // start and the alpha is 0.5.
            float progress = (float) age / lifetime;
            quadSize = startSize * (1.0f + progress);
            setAlpha(1.0f - progress);
            setSpriteFromAge(sprites);
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new SmallPoofParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, sprites);
        }
    }
}
