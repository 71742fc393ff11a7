// Stand-in for Minecraft's Explosion (the game is not served): the record of one explosion a
// level made: where, how big, which blocks it removed and which living entities it hurt.
package net.minecraft.world.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    @Nullable
    private final Entity source;
    @Nullable
    private final Entity indirectSource;
    private final Vec3 center;
    private final float radius;
    private final Level.ExplosionInteraction interaction;
    private final List<BlockPos> toBlow;
    private final List<LivingEntity> hitEntities;

    public Explosion(@Nullable Entity source, @Nullable Entity indirectSource, Vec3 center, float radius,
                     Level.ExplosionInteraction interaction, List<BlockPos> toBlow, List<LivingEntity> hitEntities) {
        this.source = source;
        this.indirectSource = indirectSource;
        this.center = center;
        this.radius = radius;
        this.interaction = interaction;
        this.toBlow = List.copyOf(toBlow);
        this.hitEntities = List.copyOf(hitEntities);
    }

    @Nullable
    public Entity getDirectSourceEntity() {
        return source;
    }

    @Nullable
    public Entity getIndirectSourceEntity() {
        return indirectSource;
    }

    public Vec3 center() {
        return center;
    }

    public float radius() {
        return radius;
    }

    public Level.ExplosionInteraction getInteraction() {
        return interaction;
    }

    /** The blocks it removed. */
    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    /** The living entities it hurt. */
    public List<LivingEntity> getHitEntities() {
        return hitEntities;
    }
}
