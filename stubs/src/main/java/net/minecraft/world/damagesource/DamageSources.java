// Stand-in for Minecraft's DamageSources (the game is not served): makers of the damage sources
// the mod and the stand-in world use.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;

/**
 * Message ids here are the registry paths, so getMsgId gives "lightning_bolt" and "on_fire", where
 * the game gives "lightningBolt" and "onFire".
 */
public class DamageSources {
    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return new DamageSource("arrow", arrow, owner);
    }

    public DamageSource explosion(@Nullable Entity source, @Nullable Entity attacker) {
        return new DamageSource("explosion", source, attacker);
    }

    public DamageSource sonicBoom(Entity attacker) {
        return new DamageSource("sonic_boom", attacker, attacker);
    }

    public DamageSource fireworks(FireworkRocketEntity rocket, @Nullable Entity owner) {
        return new DamageSource("fireworks", rocket, owner);
    }

    public DamageSource magic() {
        return new DamageSource("magic", null, null);
    }

    public DamageSource lightningBolt() {
        return new DamageSource("lightning_bolt", null, null);
    }

    public DamageSource onFire() {
        return new DamageSource("on_fire", null, null);
    }

    public DamageSource generic() {
        return new DamageSource("generic", null, null);
    }
}
