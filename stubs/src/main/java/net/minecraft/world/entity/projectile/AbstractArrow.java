// Stand-in for Minecraft's AbstractArrow (the game is not served). Each tick in flight: drag
// (0.99 in air, getWaterInertia() in water), then gravity 0.05 unless no-gravity; then the segment
// from the old to the new position is walked: the nearest entity whose box grown by 0.3 the
// segment crosses (not the owner before the arrow has left it, never one already hit) gets
// onHitEntity, unless a block with a collision shape comes first along the segment (checked in
// 0.05 steps, exact on the block's collision bounds), which gets onHitBlock with the face entered.
// The arrow is first moved to the hit point (backed off 0.03 from a block). A stuck arrow falls
// again once no block is within 0.06 of it, and is removed after 1200 ticks stuck.
package net.minecraft.world.entity.projectile;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class AbstractArrow extends Projectile {
    private static final double STEP = 0.05;

    public AbstractArrow.Pickup pickup = Pickup.DISALLOWED;
    protected boolean inGround;
    protected int inGroundTime;
    private double baseDamage = 2.0;
    @Nullable
    private ItemStack pickupItemStack;
    @Nullable
    private ItemStack firedFromWeapon;
    private final Set<UUID> hitEntities = new HashSet<>();

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level,
                            ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, level);
        setPos(x, y, z);
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
    }

    /** Placed at the owner's eye height (less 0.1); a player's arrow may be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level,
                            ItemStack pickupItemStack, @Nullable ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        setOwner(owner);
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    protected float getWaterInertia() {
        return 0.6f;
    }

    protected abstract ItemStack getDefaultPickupItem();

    protected ItemStack getPickupItem() {
        return (pickupItemStack != null ? pickupItemStack : getDefaultPickupItem()).copy();
    }

    @Override
    public void tick() {
        baseTick();
        if (inGround) {
            if (!touchesBlock(position(), 0.06)) {
                inGround = false;
                inGroundTime = 0;
            } else {
                inGroundTime++;
                if (!level().isClientSide && inGroundTime >= 1200) discard();
                return;
            }
        }
        updateLeftOwner();

        Vec3 motion = getDeltaMovement().scale(isInWater() ? getWaterInertia() : 0.99f);
        if (!isNoGravity()) motion = motion.add(0.0, -0.05, 0.0);
        setDeltaMovement(motion);

        Vec3 from = position();
        Vec3 to = from.add(motion);
        BlockHitResult blockHit = clipBlocks(from, to);
        Vec3 end = blockHit != null ? blockHit.getLocation() : to;
        EntityHitResult entityHit = findHitEntity(from, end);
        if (entityHit != null) {
            setPos(entityHit.getLocation());
            hitEntities.add(entityHit.getEntity().getUUID());
            onHitEntity(entityHit);
            return;
        }
        if (blockHit != null) {
            Vec3 back = motion.lengthSqr() > 0 ? motion.normalize().scale(0.03) : Vec3.ZERO;
            setPos(blockHit.getLocation().subtract(back));
            onHitBlock(blockHit);
            return;
        }
        setPos(to);
    }

    /**
     * Hurts the entity by ceil(speed * base damage); a hit that lands removes the arrow (it does
     * not pierce), a refused hurt bounces it back (motion * -0.1).
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        int damage = (int) Math.ceil(Math.max(0.0, getDeltaMovement().length() * getBaseDamage()));
        Entity owner = getOwner();
        if (target.hurt(damageSources().arrow(this, owner), (float) damage)) {
            discard();
        } else {
            setDeltaMovement(getDeltaMovement().scale(-0.1));
        }
    }

    /** Lets the block react, then sticks: in ground, no motion. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        inGround = true;
        inGroundTime = 0;
        setDeltaMovement(Vec3.ZERO);
    }

    /** A stuck arrow goes into the player's inventory if pickup is ALLOWED and it all fits. */
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide || !inGround || pickup != Pickup.ALLOWED) return;
        if (player.getInventory().add(getPickupItem())) discard();
    }

    // ---- hit search ----

    @Nullable
    private EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        AABB sweep = new AABB(Math.min(from.x, to.x), Math.min(from.y, to.y), Math.min(from.z, to.z),
                Math.max(from.x, to.x), Math.max(from.y, to.y), Math.max(from.z, to.z)).inflate(1.0);
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        for (Entity entity : level().getEntities(this, sweep)) {
            if (hitEntities.contains(entity.getUUID()) || !canHitEntity(entity)) continue;
            double[] hit = clip(entity.getBoundingBox().inflate(0.3), from, to);
            if (hit != null && hit[0] < bestT) {
                bestT = hit[0];
                best = entity;
            }
        }
        return best == null ? null : new EntityHitResult(best, lerp(from, to, bestT));
    }

    @Nullable
    private BlockHitResult clipBlocks(Vec3 from, Vec3 to) {
        Vec3 delta = to.subtract(from);
        int steps = Math.max(1, (int) Math.ceil(delta.length() / STEP));
        Set<BlockPos> seen = new HashSet<>();
        BlockHitResult best = null;
        double bestT = Double.MAX_VALUE;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = lerp(from, to, (double) i / steps);
            BlockPos pos = BlockPos.containing(p.x, p.y, p.z);
            if (!seen.add(pos)) continue;
            VoxelShape shape = level().getBlockState(pos).getCollisionShape(level(), pos);
            if (shape.isEmpty()) continue;
            double[] hit = clip(shape.bounds().move(pos.getX(), pos.getY(), pos.getZ()), from, to);
            if (hit != null && hit[0] < bestT) {
                bestT = hit[0];
                best = new BlockHitResult(lerp(from, to, hit[0]), face((int) hit[1], delta), pos, hit[1] < 0);
            }
        }
        return best;
    }

    private boolean touchesBlock(Vec3 p, double r) {
        AABB box = new AABB(p.x - r, p.y - r, p.z - r, p.x + r, p.y + r, p.z + r);
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = level().getBlockState(pos).getCollisionShape(level(), pos);
                    if (!shape.isEmpty() && shape.bounds().move(x, y, z).intersects(box)) return true;
                }
            }
        }
        return false;
    }

    private static Vec3 lerp(Vec3 from, Vec3 to, double t) {
        return new Vec3(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t, from.z + (to.z - from.z) * t);
    }

    /**
     * Where the segment from-to enters the box: {t in [0, 1], axis entered (0 x, 1 y, 2 z)}, with
     * axis -1 when the segment starts inside; null if it misses.
     */
    @Nullable
    private static double[] clip(AABB box, Vec3 from, Vec3 to) {
        double[] o = {from.x, from.y, from.z};
        double[] d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {box.minX, box.minY, box.minZ};
        double[] hi = {box.maxX, box.maxY, box.maxZ};
        double enter = Double.NEGATIVE_INFINITY;
        double exit = Double.POSITIVE_INFINITY;
        int axis = -1;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1.0E-12) {
                if (o[a] < lo[a] || o[a] > hi[a]) return null;
                continue;
            }
            double t1 = (lo[a] - o[a]) / d[a];
            double t2 = (hi[a] - o[a]) / d[a];
            if (t1 > t2) {
                double swap = t1;
                t1 = t2;
                t2 = swap;
            }
            if (t1 > enter) {
                enter = t1;
                axis = a;
            }
            exit = Math.min(exit, t2);
            if (enter > exit) return null;
        }
        if (exit < 0.0 || enter > 1.0) return null;
        return enter < 0.0 ? new double[] {0.0, -1} : new double[] {enter, axis};
    }

    /** The face of a block entered along an axis while moving by delta (the main axis if started inside). */
    private static Direction face(int axis, Vec3 delta) {
        if (axis < 0) {
            double ax = Math.abs(delta.x);
            double ay = Math.abs(delta.y);
            double az = Math.abs(delta.z);
            axis = ax >= ay && ax >= az ? 0 : (ay >= az ? 1 : 2);
        }
        return switch (axis) {
            case 0 -> delta.x > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> delta.y > 0 ? Direction.DOWN : Direction.UP;
            default -> delta.z > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putByte("pickup", (byte) pickup.ordinal());
        tag.putBoolean("inGround", inGround);
        tag.putInt("life", inGroundTime);
        tag.putDouble("damage", baseDamage);
        if (pickupItemStack != null && !pickupItemStack.isEmpty()) {
            tag.put("item", pickupItemStack.save(level().registryAccess(), new CompoundTag()));
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        pickup = Pickup.byOrdinal(tag.getByte("pickup"));
        inGround = tag.getBoolean("inGround");
        inGroundTime = tag.getInt("life");
        if (tag.contains("damage")) baseDamage = tag.getDouble("damage");
        if (tag.contains("item")) {
            pickupItemStack = ItemStack.parse(level().registryAccess(), tag.getCompound("item")).orElse(null);
        }
    }

    public enum Pickup {
        DISALLOWED,
        ALLOWED,
        CREATIVE_ONLY;

        public static Pickup byOrdinal(int ordinal) {
            return ordinal < 0 || ordinal >= values().length ? DISALLOWED : values()[ordinal];
        }
    }
}
