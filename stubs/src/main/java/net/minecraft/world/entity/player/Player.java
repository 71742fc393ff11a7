// Stand-in for Minecraft's Player (the game is not served): a living entity with an inventory,
// item cooldowns, experience and an open menu. Each tick it touches (playerTouch) the entities its
// box, grown by 1 sideways and 0.5 up and down, meets: stuck arrows and items are picked up so.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public int totalExperience;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory);
        this.containerMenu = inventoryMenu;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public void giveExperiencePoints(int points) {
        totalExperience = Math.max(0, totalExperience + points);
    }

    /**
     * The ammunition a weapon would use: a stack tagged minecraft:arrows in the offhand, then the
     * main hand, then the first in the inventory; EMPTY if none.
     */
    public ItemStack getProjectile(ItemStack weapon) {
        if (getOffhandItem().is(ItemTags.ARROWS)) return getOffhandItem();
        if (getMainHandItem().is(ItemTags.ARROWS)) return getMainHandItem();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && stack.is(ItemTags.ARROWS)) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** Throws the stack out from eye height as an item entity (the thrower's name is not kept). */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        item.setPickUpDelay(40);
        level().addFreshEntity(item);
        return item;
    }

    /** A player without a server opens no menu; ServerPlayer does. */
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        return openMenu(provider);
    }

    /** Closes the open menu (its removed() runs) and goes back to the inventory menu. */
    public void closeContainer() {
        if (containerMenu != inventoryMenu) {
            containerMenu.removed(this);
        }
        containerMenu = inventoryMenu;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        cooldowns.tick();
        if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
        if (isAlive() && !isSpectator()) {
            for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1.0, 0.5, 1.0))) {
                if (!entity.isRemoved()) entity.playerTouch(this);
            }
        }
    }
}
