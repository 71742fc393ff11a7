// Stand-in for Minecraft's Projectile (the game is not served): an entity with an owner that can
// be shot in a direction and hits entities and blocks.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable
    private UUID ownerUUID;
    @Nullable
    private Entity cachedOwner;
    /** False until the projectile's box has left its owner's (grown by 1); the owner cannot be hit before. */
    protected boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null) {
            Entity found = level().getEntity(ownerUUID);
            if (found != null) cachedOwner = found;
            return found;
        }
        return null;
    }

    /**
     * Sets the motion to the normalised direction, spread by a gaussian of 0.0075 * inaccuracy on
     * each axis, times velocity.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        dir = dir.add(random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy,
                random.nextGaussian() * 0.0075 * inaccuracy);
        setDeltaMovement(dir.scale(velocity));
    }

    protected boolean canHitEntity(Entity target) {
        if (!target.canBeHitByProjectile()) return false;
        Entity owner = getOwner();
        return leftOwner || owner == null || target != owner;
    }

    protected void updateLeftOwner() {
        if (leftOwner) return;
        Entity owner = getOwner();
        leftOwner = owner == null || !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox());
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    /** Lets the block react (BlockState.onProjectileHit). */
    protected void onHitBlock(BlockHitResult result) {
        BlockState state = level().getBlockState(result.getBlockPos());
        state.onProjectileHit(level(), state, result, this);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
        tag.putBoolean("LeftOwner", leftOwner);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.getBoolean("LeftOwner");
    }
}
