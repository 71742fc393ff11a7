// Stand-in for Minecraft's LivingEntity (the game is not served): health, armor, effects,
// attributes, hands and item use. Falls with gravity 0.08 a tick (unless no-gravity) and lands on
// blocks; drag 0.98 vertically, 0.91 sideways (0.546 on the ground).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID =
            SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHandItem = ItemStack.EMPTY;
    private ItemStack offhandItem = ItemStack.EMPTY;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private boolean dead;
    private float lastHurt;
    @Nullable
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        addAttribute(Attributes.MAX_HEALTH);
        addAttribute(Attributes.ARMOR);
        addAttribute(Attributes.ARMOR_TOUGHNESS);
        setHealth(getMaxHealth());
    }

    private void addAttribute(Holder<Attribute> attribute) {
        attributes.put(attribute.value(), new AttributeInstance(attribute));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0f);
    }

    // ---- attributes and health ----

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute.value());
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getAttribute(attribute);
        return instance == null ? attribute.value().getDefaultValue() : instance.getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        entityData.set(DATA_HEALTH_ID, Math.max(0.0f, Math.min(getMaxHealth(), health)));
    }

    public void heal(float amount) {
        if (getHealth() > 0.0f) setHealth(getHealth() + amount);
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0f;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0f;
    }

    @Override
    public boolean canBeHitByProjectile() {
        return isAlive() && !isSpectator();
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /**
     * Refused (false) on the client, when invulnerable, removed, dead or dying (0 health), and
     * while blocking a source that has a direct entity. A hit starts a cooldown of 20 ticks; in
     * its first 10 a further hit is refused unless larger than the last, and then deals only the
     * difference. The amount is reduced by armor, amount * (1 - min(20, armor) / 25), taken off
     * health, and at 0 health the entity dies.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isInvulnerable() || isRemoved() || dead || isDeadOrDying()) return false;
        if (isBlocking() && source.getDirectEntity() != null) return false;
        float taken = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            taken = amount - lastHurt;
        } else {
            invulnerableTime = 20;
        }
        lastHurt = amount;
        double armor = Math.max(0.0, Math.min(20.0, getAttributeValue(Attributes.ARMOR)));
        float dealt = (float) (taken * (1.0 - armor / 25.0));
        lastDamageSource = source;
        setHealth(getHealth() - dealt);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /**
     * Posts LivingDeathEvent once on NeoForge.EVENT_BUS; unless canceled the entity is dead and,
     * except for players, removed from the level.
     */
    public void die(DamageSource source) {
        if (dead || isRemoved()) return;
        dead = true;
        LivingDeathEvent event = NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        if (event.isCanceled()) {
            dead = false;
            return;
        }
        if (!(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    // ---- effects ----

    /**
     * Instant effects act at once and are not kept: instant damage hurts 6 << amplifier (magic),
     * instant health heals 4 << amplifier. Others are kept, replacing a weaker or shorter one.
     */
    public boolean addEffect(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect().value();
        if (effect.isInstantenous()) {
            if (effect == MobEffects.HARM.value()) {
                hurt(damageSources().magic(), (float) (6 << instance.getAmplifier()));
            } else if (effect == MobEffects.HEAL.value()) {
                heal((float) (4 << instance.getAmplifier()));
            }
            return true;
        }
        MobEffectInstance old = activeEffects.get(effect);
        if (old == null || instance.getAmplifier() > old.getAmplifier()
                || (instance.getAmplifier() == old.getAmplifier() && instance.getDuration() > old.getDuration())) {
            activeEffects.put(effect, instance);
            return true;
        }
        return false;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(activeEffects.values());
    }

    // ---- hands and item use ----

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offhandItem;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHandItem = stack;
        else offhandItem = stack;
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /** Starts using the stack in the hand for its use duration (nothing for an empty hand). */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    /** True while raising a shield. */
    public boolean isBlocking() {
        return isUsingItem() && "shield".equals(BuiltInRegistries.ITEM.getKey(useItem.getItem()).getPath());
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (invulnerableTime > 0) invulnerableTime--;
        activeEffects.values().removeIf(instance -> !instance.tick());
        if (isUsingItem()) {
            if (getItemInHand(usedHand) != useItem || --useItemRemaining <= 0) stopUsingItem();
        }
        // Health set to 0 without a death: the body goes, with no death event, kill or drops.
        if (!dead && isDeadOrDying() && !(this instanceof Player)) remove(RemovalReason.KILLED);
    }

    @Override
    protected void applyMovement() {
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity()) motion = motion.add(0.0, -0.08, 0.0);
        moveAndLand(motion);
        Vec3 after = getDeltaMovement();
        double side = onGround() ? 0.546 : 0.91;
        setDeltaMovement(settle(after.x * side), settle(after.y * 0.98), settle(after.z * side));
    }

    private static double settle(double v) {
        return Math.abs(v) < 0.003 ? 0.0 : v;
    }

    // ---- saving ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
    }
}
