// Stand-in for Minecraft's Entity (the game is not served): a position, a motion and a box in a
// level. tick() counts ticks, burns (1 damage a second while on fire, put out in water) and moves
// by the delta movement, landing on the top of a block with a collision shape below.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Keeps far less state than the game's Entity: only the no-gravity flag is synced data, and saving
 * covers a few fields where the game also stores rotation, air, fall distance, custom name, tags
 * and more.
 */
public abstract class Entity implements SyncedDataHolder {
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY =
            SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);

    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private int remainingFireTicks;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    @Nullable
    private RemovalReason removalReason;
    public int tickCount;
    /** Ticks left of the hit cooldown a living entity gets when hurt (20 after a hit). */
    public int invulnerableTime;
    public boolean hasImpulse;
    public boolean hurtMarked;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        builder.define(DATA_NO_GRAVITY, false);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    // ---- position and motion ----

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean isNoGravity() {
        return entityData.get(DATA_NO_GRAVITY);
    }

    public void setNoGravity(boolean noGravity) {
        entityData.set(DATA_NO_GRAVITY, noGravity);
    }

    public boolean onGround() {
        return onGround;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85f;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    /** The box from the type's size, centred on x/z with its bottom at y. */
    public AABB getBoundingBox() {
        double half = getBbWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + getBbHeight(), z + half);
    }

    public float distanceTo(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public boolean isInWater() {
        return level.getBlockState(blockPosition()).getFluidState().is(FluidTags.WATER);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    // ---- ticking ----

    public void tick() {
        baseTick();
        // The game's Entity.tick runs only baseTick and leaves movement to subclasses; this one
        // also moves every entity by its motion.
        applyMovement();
    }

    /** Counts the tick and burns: on fire, 1 damage every 20 ticks; water puts the fire out. */
    public void baseTick() {
        tickCount++;
        if (remainingFireTicks > 0) {
            // Only water in the block at the feet puts out fire here; in the game rain and bubble
            // columns do too, and fire-immune entities take no burn damage.
            if (isInWater()) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0) {
                    hurt(damageSources().onFire(), 1.0f);
                }
                remainingFireTicks--;
            }
        }
    }

    /** Moves by the delta movement; subclasses add gravity and drag. */
    protected void applyMovement() {
        moveAndLand(deltaMovement);
    }

    /**
     * Moves by delta. Going down, the first block top with a collision shape (in the column of
     * the entity's centre) between the old and the new height stops the fall there: the entity
     * stands on it and its vertical motion becomes 0.
     */
    protected void moveAndLand(Vec3 delta) {
        double nx = x + delta.x;
        double ny = y + delta.y;
        double nz = z + delta.z;
        boolean landed = false;
        // Only falls are stopped, and only by the block column under the centre; the game's move
        // collides the whole box in every direction, so walls and ceilings stop nothing here.
        if (delta.y <= 0) {
            int bx = (int) Math.floor(nx);
            int bz = (int) Math.floor(nz);
            for (int by = (int) Math.floor(y); by >= (int) Math.floor(ny) - 1; by--) {
                BlockPos pos = new BlockPos(bx, by, bz);
                VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
                if (shape.isEmpty()) continue;
                double top = by + shape.bounds().maxY;
                if (top <= y + 1.0E-7 && top >= ny) {
                    ny = top;
                    landed = true;
                    break;
                }
            }
        }
        onGround = landed;
        setPos(nx, ny, nz);
        setDeltaMovement(landed ? new Vec3(delta.x, 0.0, delta.z) : delta);
    }

    // ---- removal ----

    public boolean isRemoved() {
        return removalReason != null;
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void remove(RemovalReason reason) {
        // Only records the reason; the game's removal also informs the level and ends riding.
        if (removalReason == null) removalReason = reason;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    // ---- damage and fire ----

    public DamageSources damageSources() {
        return level.damageSources();
    }

    /** Plain entities take no damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean canBeHitByProjectile() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /** Called each tick for an entity a player's box (grown by 1, 0.5, 1) touches. */
    public void playerTouch(Player player) {
    }

    // ---- saving ----

    /** Writes position, motion, UUID, fire, no-gravity, then the subclass's data. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(x, y, z));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        tag.putUUID("UUID", uuid);
        tag.putInt("Fire", remainingFireTicks);
        tag.putBoolean("NoGravity", isNoGravity());
        tag.putBoolean("Invulnerable", invulnerable);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", 6);
        if (pos.size() == 3) setPos(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        ListTag motion = tag.getList("Motion", 6);
        // The game rejects a non-finite position and zeroes any motion component larger than 10;
        // no such checks are made here.
        if (motion.size() == 3) setDeltaMovement(motion.getDouble(0), motion.getDouble(1), motion.getDouble(2));
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        remainingFireTicks = tag.getInt("Fire");
        setNoGravity(tag.getBoolean("NoGravity"));
        invulnerable = tag.getBoolean("Invulnerable");
        readAdditionalSaveData(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) list.add(DoubleTag.valueOf(value));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uuid + " at " + x + ", " + y + ", " + z + "]";
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED,
        UNLOADED_TO_CHUNK,
        CHANGED_DIMENSION
    }
}
