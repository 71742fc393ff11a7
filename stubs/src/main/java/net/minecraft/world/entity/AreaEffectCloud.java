// Stand-in for Minecraft's AreaEffectCloud (the game is not served): a flat disc that gives its
// effects to living entities whose box meets it (within the radius sideways, up to 0.5 above its
// base), from its first tick, each entity again every 20 ticks; gone after its duration.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class AreaEffectCloud extends Entity {
    private static final int REAPPLICATION_DELAY = 20;

    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<UUID, Integer> victims = new HashMap<>();
    private float radius = 3.0f;
    private int duration = 600;
    @Nullable
    private ParticleOptions particle;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Nullable
    public ParticleOptions getParticle() {
        return particle;
    }

    public void setParticle(ParticleOptions particle) {
        this.particle = particle;
    }

    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    @Override
    public AABB getBoundingBox() {
        return new AABB(getX() - radius, getY(), getZ() - radius, getX() + radius, getY() + 0.5, getZ() + radius);
    }

    @Override
    public void tick() {
        baseTick();
        if (level().isClientSide) return;
        if (tickCount > duration) {
            discard();
            return;
        }
        // Unlike the game's cloud, there is no 20-tick wait before the first application.
        victims.values().removeIf(until -> tickCount >= until);
        List<LivingEntity> inside = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox(), LivingEntity::isAlive);
        for (LivingEntity entity : inside) {
            double dx = entity.getX() - getX();
            double dz = entity.getZ() - getZ();
            if (dx * dx + dz * dz > radius * radius || victims.containsKey(entity.getUUID())) continue;
            victims.put(entity.getUUID(), tickCount + REAPPLICATION_DELAY);
            for (MobEffectInstance effect : effects) {
                // The game applies instant effects at once and copies the whole instance; here
                // every effect is added, losing its ambient and visibility flags.
                entity.addEffect(new MobEffectInstance(effect.getEffect(), effect.getDuration(), effect.getAmplifier()));
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Effects and particle are not saved, unlike the game.
        tag.putInt("Age", tickCount);
        tag.putInt("Duration", duration);
        tag.putFloat("Radius", radius);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        tickCount = tag.getInt("Age");
        duration = tag.getInt("Duration");
        radius = tag.getFloat("Radius");
    }
}
