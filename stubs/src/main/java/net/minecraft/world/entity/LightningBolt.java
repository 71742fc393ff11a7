// Stand-in for Minecraft's LightningBolt (the game is not served): on its first tick it sets
// living entities within 3 blocks (6 above) on fire for 8 seconds and hurts them by 5, then goes.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
        baseTick();
        if (level().isClientSide) return;
        AABB reach = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 9.0, getZ() + 3.0);
        for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, reach, LivingEntity::isAlive)) {
            entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 160));
            entity.hurt(damageSources().lightningBolt(), 5.0f);
        }
        discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
