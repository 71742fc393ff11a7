// Stand-in for Minecraft's FireworkRocketEntity (the game is not served): a rocket that speeds up
// (sideways x1.15, up +0.04 a tick) and bursts after its lifetime, 10 * (flight + 1) + 0..11 ticks.
// A burst with explosions hurts living entities within 5 blocks by (5 + 2 * explosions) * (1 -
// distance / 5), then the rocket is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FireworkRocketEntity extends Projectile {
    private ItemStack stack = ItemStack.EMPTY;
    private int life;
    private int lifetime;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        this.stack = stack.copy();
        Fireworks fireworks = stack.get(DataComponents.FIREWORKS);
        int flight = fireworks == null ? 0 : fireworks.flightDuration();
        this.lifetime = 10 * (flight + 1) + random.nextInt(6) + random.nextInt(7);
        // This stub starts the rocket straight up with no sideways motion, unlike Minecraft, which
        // adds a small random sideways push.
        setDeltaMovement(0.0, 0.05, 0.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public ItemStack getItem() {
        return stack;
    }

    @Override
    public void tick() {
        baseTick();
        Vec3 motion = getDeltaMovement();
        motion = new Vec3(motion.x * 1.15, motion.y + 0.04, motion.z * 1.15);
        setDeltaMovement(motion);
        setPos(position().add(motion));
        life++;
        if (!level().isClientSide && life > lifetime) {
            burst();
            discard();
        }
    }

    private void burst() {
        Fireworks fireworks = stack.get(DataComponents.FIREWORKS);
        int explosions = fireworks == null ? 0 : fireworks.explosions().size();
        if (explosions == 0) return;
        float damage = 5.0f + explosions * 2.0f;
        AABB reach = new AABB(getX() - 5.0, getY() - 5.0, getZ() - 5.0, getX() + 5.0, getY() + 5.0, getZ() + 5.0);
        for (LivingEntity entity : level().getEntitiesOfClass(LivingEntity.class, reach, LivingEntity::isAlive)) {
            double distance = entity.position().distanceTo(position());
            if (distance > 5.0) continue;
            // In this stub, damage falls off linearly with distance and needs no line of sight.
            // Minecraft scales it by the square root of (5 - distance) / 5 and skips targets that
            // a block hides.
            entity.hurt(damageSources().fireworks(this, getOwner()), (float) (damage * (1.0 - distance / 5.0)));
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Life", life);
        tag.putInt("LifeTime", lifetime);
        if (!stack.isEmpty()) tag.put("FireworksItem", stack.save(level().registryAccess(), new CompoundTag()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        life = tag.getInt("Life");
        lifetime = tag.getInt("LifeTime");
        if (tag.contains("FireworksItem")) {
            stack = ItemStack.parse(level().registryAccess(), tag.getCompound("FireworksItem")).orElse(ItemStack.EMPTY);
        }
    }
}
