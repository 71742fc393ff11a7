// Stand-in for Minecraft's ItemEntity (the game is not served): a dropped stack. Falls 0.04 a tick
// with drag 0.98, lands on blocks; a touching player takes it once the pickup delay is over.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's ItemEntity, this one never ages, despawns or merges with nearby items, so it
 * stays until its stack is empty.
 */
public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.EMPTY;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        this.stack = stack;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public ItemStack getItem() {
        return stack;
    }

    public void setItem(ItemStack stack) {
        this.stack = stack;
    }

    public int getPickupDelay() {
        return pickupDelay;
    }

    public void setPickUpDelay(int ticks) {
        this.pickupDelay = ticks;
    }

    public void setDefaultPickUpDelay() {
        setPickUpDelay(10);
    }

    @Override
    public void tick() {
        super.tick();
        // Any positive delay counts down here, even 32767, which Minecraft treats as an item that
        // can never be picked up.
        if (pickupDelay > 0) pickupDelay--;
        if (!level().isClientSide && stack.isEmpty()) discard();
    }

    @Override
    protected void applyMovement() {
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity()) motion = motion.add(0.0, -0.04, 0.0);
        moveAndLand(motion);
        Vec3 after = getDeltaMovement();
        double side = onGround() ? 0.588 : 0.98;
        setDeltaMovement(after.x * side, after.y * 0.98, after.z * side);
    }

    /** Moves what fits into the player's inventory; the entity goes when the stack is used up. */
    @Override
    public void playerTouch(Player player) {
        if (level().isClientSide || pickupDelay > 0 || stack.isEmpty()) return;
        player.getInventory().add(stack);
        if (stack.isEmpty()) discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("PickupDelay", pickupDelay);
        if (!stack.isEmpty()) tag.put("Item", stack.save(level().registryAccess(), new CompoundTag()));
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        pickupDelay = tag.getInt("PickupDelay");
        stack = tag.contains("Item")
                ? ItemStack.parse(level().registryAccess(), tag.getCompound("Item")).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY;
    }
}
