/*
 * Implements a configurable arrow whose behaviour comes from a component tag with feather, shaft,
 * tip and effect keys, which ArrowComponentResolver turns into an ArrowProperties object. The four
 * keys are mirrored into synced entity data, so the client can rebuild the same properties and
 * draw a trail that cycles through one particle per component. On the server, tick applies custom
 * gravity, a one-time speed multiplier, the lifetime limit, snow melting, block pass-through and
 * temporary trail lights. onHitBlock and onHitEntity then run the component effects in a fixed
 * order, some before the vanilla hit and some after it. Temporary cobwebs are tracked per level in
 * a static map and cleared by a server tick listener, and the save data round-trips the tag
 * together with the flight counters.
 */
package com.belvivel.mod.entity;

import com.belvivel.mod.advancement.ModCriteria;
import com.belvivel.mod.arrow.ArrowComponentResolver;
import com.belvivel.mod.arrow.ArrowProperties;
import com.belvivel.mod.arrow.ChainBindManager;
import com.belvivel.mod.config.ModConfig;
import com.belvivel.mod.registry.ModParticles;
import com.belvivel.mod.registry.ModRegistries;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class CustomArrowEntity extends AbstractArrow {
    /**
     * The four string keys carry the component item ids from the server to the client, where tick
     * rebuilds the property tag from them. Each stays an empty string until set.
     */
    private static final EntityDataAccessor<String> FEATHER_KEY =
            SynchedEntityData.defineId(CustomArrowEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> SHAFT_KEY =
            SynchedEntityData.defineId(CustomArrowEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> TIP_KEY =
            SynchedEntityData.defineId(CustomArrowEntity.class, EntityDataSerializers.STRING);
    private static final EntityDataAccessor<String> EFFECT_KEY =
            SynchedEntityData.defineId(CustomArrowEntity.class, EntityDataSerializers.STRING);
    /**
     * Synced copy of the resolved ignite flag. resolveProps writes it each time the properties are
     * resolved.
     */
    private static final EntityDataAccessor<Boolean> IGNITE =
            SynchedEntityData.defineId(CustomArrowEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * The component tag the arrow was built from. It feeds resolveProps, is saved under
     * CustomArrowProps and is put back on the pickup item.
     */
    private CompoundTag customProperties = new CompoundTag();
    /**
     * Resolved effect values. Until resolveProps runs this is a fresh ArrowProperties, so every
     * check in tick and in the hit handlers reads its defaults.
     */
    private ArrowProperties props = new ArrowProperties();
    /**
     * Lets tick and getBaseDamage resolve lazily once a tag is known. Resolution then runs once,
     * apart from the explicit calls in setCustomProperties and on load.
     */
    private boolean propsResolved = false;
    /**
     * Bounces left before a block hit falls through to the other effects. It is reset to
     * props.bounceCount on each resolve and decremented per bounce.
     */
    private int remainingBounces = 0;
    /**
     * Set on any entity hit. An explosive arrow that has already hit an entity does not explode
     * again when it later strikes a block.
     */
    private boolean hitEntity = false;
    /**
     * Server ticks spent out of the ground. It drives the lifetime limit, the snow-melt cadence,
     * the growth of the explosion radius and the expiry of trail lights.
     */
    private int flightTicks = 0;
    private int pierceCount = 0;
    private boolean speedApplied = false;
    /**
     * Static, so it is shared by every arrow. Each living-entity hit on the server overwrites it
     * with whether that arrow's tip is a gold ingot.
     */
    public static boolean lastHitWasGoldTip = false;
    private final Random random = new Random();
    private int particleTimer = 0;
    private int particleStageIndex = 0;
    /**
     * Stage numbers for the components that have a key (0 feather, 1 shaft, 2 tip, 3 effect), in
     * that order. The client trail cycles through them.
     */
    private final List<Integer> validStages = new ArrayList<>();
    /**
     * Draw strength, clamped to the range 0 to 1 by the shooter constructor.
     */
    private float charge = 0.0f;
    private double shooterYAtLaunch = 0.0;
    /**
     * Starts at the lowest double, so the first Math.max in tick takes the arrow's real height. It
     * is only updated for heavy-core arrows.
     */
    private double peakY = -Double.MAX_VALUE;
    // 火把/光源追踪
    private final Map<BlockPos, Integer> lightBlocks = new HashMap<>();
    private static final int LIGHT_DURATION_TICKS = 200; // 10秒
    /**
     * Light level written into each trail light block, one below the block state's maximum of 15.
     */
    private static final int LIGHT_LEVEL = 14;
    /**
     * Counts in-flight server ticks, so a light is attempted on every third one.
     */
    private int lightSpawnTimer = 0;
    /** Multiplies the final value by 0 while an armor-piercing hit is dealt. */
    private static final AttributeModifier ARMOR_PIERCING = new AttributeModifier(
            ResourceLocation.fromNamespaceAndPath("belvivel_expanded", "armor_piercing"),
            -1.0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);

    /** Cobwebs an arrow left, by level, with the game time each is cleared at. */
    private static final Map<ServerLevel, Map<BlockPos, Long>> TEMPORARY_COBWEBS = new WeakHashMap<>();

    static {
        // A cobweb's own block tick does nothing, so the server tick clears the webs.
        NeoForge.EVENT_BUS.addListener(CustomArrowEntity::clearTemporaryCobwebs);
    }

    /** A web whose time has come is removed if it is still a cobweb, and dropped from the map either way. */
    private static void clearTemporaryCobwebs(ServerTickEvent.Post event) {
        // Walks every level the server has. A level where no web was ever placed has no map entry
        // and is skipped.
        for (ServerLevel level : event.getServer().getAllLevels()) {
            Map<BlockPos, Long> cobwebs = TEMPORARY_COBWEBS.get(level);
            if (cobwebs == null) continue;
            cobwebs.entrySet().removeIf(entry -> {
                // An entry is kept until game time reaches its stored expiry. A web placed at game
                // time 1000 with a duration of 200 is cleared on the first server tick at 1200 or
                // later.
                if (level.getGameTime() < entry.getValue()) return false;
                if (level.getBlockState(entry.getKey()).getBlock() == Blocks.COBWEB) {
                    level.removeBlock(entry.getKey(), false);
                }
                return true;
            });
        }
    }

    /**
     * The type-and-level form used when the entity type creates the arrow. Its properties arrive
     * later, through readAdditionalSaveData or through the synced keys that tick reads on the
     * client.
     */
    public CustomArrowEntity(EntityType<? extends CustomArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The item stack passed to super is a plain custom arrow, so component data reaches the entity
     * only through setCustomProperties. The charge is clamped, so 1.3 becomes 1.0 and -0.2 becomes
     * 0.
     */
    public CustomArrowEntity(Level level, LivingEntity shooter, @Nullable ItemStack weapon, float charge) {
        super(ModRegistries.CUSTOM_ARROW_ENTITY.get(), shooter, level, new ItemStack(ModRegistries.CUSTOM_ARROW.get()), weapon);
        this.charge = Math.min(1.0f, Math.max(0.0f, charge));
        // Recorded here and written to save data on every save.
        this.shooterYAtLaunch = shooter.getY();
    }

    /**
     * Same as the shooter constructor, without a weapon stack.
     */
    public CustomArrowEntity(Level level, LivingEntity shooter, float charge) {
        this(level, shooter, null, charge);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(FEATHER_KEY, "");
        builder.define(SHAFT_KEY, "");
        builder.define(TIP_KEY, "");
        builder.define(EFFECT_KEY, "");
        builder.define(IGNITE, false);
    }

    /**
     * Stores a copy, so later edits to the caller's tag do not reach the arrow. The four keys are
     * then mirrored into synced data for the client, and the properties are resolved at once; a
     * missing key becomes an empty string.
     */
    public void setCustomProperties(CompoundTag nbt) {
        this.customProperties = nbt.copy();
        this.getEntityData().set(FEATHER_KEY, nbt.getString("feather"));
        this.getEntityData().set(SHAFT_KEY, nbt.getString("shaft"));
        this.getEntityData().set(TIP_KEY, nbt.getString("tip"));
        this.getEntityData().set(EFFECT_KEY, nbt.getString("effect"));
        resolveProps();
    }

    public String getFeatherKey() { return this.getEntityData().get(FEATHER_KEY); }
    public String getShaftKey() { return this.getEntityData().get(SHAFT_KEY); }
    public String getTipKey() { return this.getEntityData().get(TIP_KEY); }
    public String getEffectKey() { return this.getEntityData().get(EFFECT_KEY); }
    public CompoundTag getCustomProperties() { return customProperties; }
    /**
     * Returns 0 when the tag has no modelData entry.
     */
    public int getModelData() { return customProperties.getInt("modelData"); }

    /**
     * Turns the tag into ArrowProperties and resets all state derived from it: the bounce budget,
     * gravity, the ignite flag and the particle stage cycle.
     */
    private void resolveProps() {
        this.props = ArrowComponentResolver.resolve(customProperties);
        this.propsResolved = true;
        this.remainingBounces = props.bounceCount;
        // Vanilla gravity is switched off whenever a custom multiplier is set, because tick then
        // subtracts its own scaled gravity instead. With noGravity alone, the arrow has no gravity
        // at all.
        this.setNoGravity(props.noGravity || props.gravityMultiplier != 1.0f);
        this.getEntityData().set(IGNITE, props.ignite);

        validStages.clear();
        // Example: an arrow with only feather and tip keys gets the stages [0, 2].
        if (!props.featherKey.isEmpty()) validStages.add(0);
        if (!props.shaftKey.isEmpty()) validStages.add(1);
        if (!props.tipKey.isEmpty()) validStages.add(2);
        if (!props.effectKey.isEmpty()) validStages.add(3);
        // An arrow with no keys still gets stage 0, so the modulo in tick never divides by zero
        // and the index always points into the list.
        if (validStages.isEmpty()) validStages.add(0);
        // Resetting the index and the timer keeps the index inside the rebuilt list.
        particleStageIndex = 0;
        particleTimer = 0;
    }

    @Override
    public float getWaterInertia() {
        // With passWater the inertia is 1.0, so water does not scale down the arrow's velocity.
        return props.passWater ? 1.0f : super.getWaterInertia();
    }

    @Override
    public void tick() {
        // 客户端恢复组件属性（网络同步后）
        if (this.level().isClientSide && !propsResolved) {
            // The client learns the keys only through sync, so it rebuilds the tag from them. It
            // waits until tip or effect is non-empty, so an arrow with only feather or shaft keys
            // is not resolved on this path.
            String tip = this.getEntityData().get(TIP_KEY);
            String effect = this.getEntityData().get(EFFECT_KEY);
            if (!tip.isEmpty() || !effect.isEmpty()) {
                CompoundTag nbt = new CompoundTag();
                nbt.putString("feather", this.getEntityData().get(FEATHER_KEY));
                nbt.putString("shaft", this.getEntityData().get(SHAFT_KEY));
                nbt.putString("tip", tip);
                nbt.putString("effect", effect);
                this.customProperties = nbt;
                resolveProps();
            }
        }
        // Covers a tag that is set but not yet resolved, on either side.
        if (!propsResolved && !customProperties.isEmpty()) {
            resolveProps();
        }

        // 自定义下坠乘数
        if (!this.level().isClientSide && !props.noGravity && props.gravityMultiplier != 1.0f && !this.inGround) {
            // Subtracts 0.05 times the multiplier from the vertical speed on each server tick
            // before super.tick moves the arrow. A multiplier of 2.0 gives 0.1 per tick and 0.5
            // gives 0.025. It stops once the arrow is lodged.
            Vec3 vel = this.getDeltaMovement();
            this.setDeltaMovement(vel.x, vel.y - 0.05 * props.gravityMultiplier, vel.z);
        }

        // super.tick runs movement, collision and the hit callbacks, so everything below sees the
        // state after the move and any hit.
        super.tick();

        // 客户端：尾迹粒子
        if (this.level().isClientSide && !this.inGround) {
            Vec3 vel = this.getDeltaMovement();
            // The trail is drawn only while the arrow is actually moving (squared speed above
            // 0.0001) and the config allows it. The timer counts client ticks up to
            // particleSpawnInterval.
            if (vel.lengthSqr() > 0.0001 && ModConfig.get().particlesEnabled) {
                particleTimer++;
                if (particleTimer >= ModConfig.get().particleSpawnInterval) {
                    particleTimer = 0;
                    if (!validStages.isEmpty()) {
                        // One stage fires per interval, in turn. With stages [0, 2] and an
                        // interval of 2, feather and tip particles alternate every 2 ticks. The
                        // index advances even when the chosen stage yields no particle.
                        int stage = validStages.get(particleStageIndex);
                        spawnSingleParticleForStage(stage);
                        particleStageIndex = (particleStageIndex + 1) % validStages.size();
                    }
                }
            }
        }

        // 服务端逻辑
        if (!this.level().isClientSide) {
            // 速度倍率
            if (!speedApplied && !this.inGround) {
                // Applied on the first server tick in flight: a velocity of length 3.0 with a
                // multiplier of 1.5 becomes 4.5. speedApplied is saved, so a reload does not scale
                // the velocity again.
                if (props.speedMultiplier != 1.0f) {
                    Vec3 vel = this.getDeltaMovement();
                    this.setDeltaMovement(vel.scale(props.speedMultiplier));
                }
                speedApplied = true;
            }

            // 飞行生命周期
            if (!this.inGround) {
                // Counted only while out of the ground, so time spent lodged does not age the
                // arrow.
                flightTicks++;
                // 记录飞行最高点，供重核箭计算下坠高度
                if (props.heavyCore) {
                    // peakY feeds the fall-height bonus in onHitEntity.
                    peakY = Math.max(peakY, this.getY());
                }
                // The end of the lifetime shows one poof particle and discards the arrow. The
                // discard goes through remove, which clears the trail lights, and the return skips
                // the rest of the tick.
                if (props.hasLifetime && flightTicks >= props.lifetimeTicks) {
                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.POOF, this.getX(), this.getY(), this.getZ(), 1, 0, 0, 0, 0);
                    this.discard();
                    return;
                }
            }

            // 检查是否插入可穿透方块
            if (this.inGround) {
                // An arrow lodged in leaves or glass its flags allow is released on each tick, so
                // the next tick carries it on through the block.
                BlockPos currentPos = this.blockPosition();
                BlockState state = this.level().getBlockState(currentPos);
                boolean isLeaves = state.getBlock() instanceof LeavesBlock;
                boolean isGlass = isGlassBlock(state);
                if ((isLeaves && props.passLeaves) || (isGlass && props.passGlass)) {
                    this.inGround = false;
                }
            }
            // 水中穿越加速
            if (this.isInWater() && props.passWater) {
                Vec3 vel = this.getDeltaMovement();
                // Each tick in water multiplies the velocity by 1.05 while its length is below
                // 1.5. For example, 1.0 becomes 1.05 and then 1.1025, and growth stops once the
                // length passes 1.5.
                if (vel.length() < 1.5) {
                    this.setDeltaMovement(vel.scale(1.05));
                }
            }

            // 融化雪：飞行中每 3 tick 扫描周围 2 格
            if (props.meltSnow && !this.inGround && flightTicks % 3 == 0) {
                // Every third flight tick, the arrow scans the 5×5×5 cube of 125 positions around
                // it. Each snow layer block found loses one layer, and a block with a single layer
                // becomes air.
                BlockPos arrowPos = this.blockPosition();
                int radius = 2;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos checkPos = arrowPos.offset(dx, dy, dz);
                            BlockState checkState = this.level().getBlockState(checkPos);
                            if (checkState.getBlock() == Blocks.SNOW) {
                                int layers = checkState.getValue(SnowLayerBlock.LAYERS);
                                if (layers > 1) {
                                    this.level().setBlock(checkPos,
                                            checkState.setValue(SnowLayerBlock.LAYERS, layers - 1), 3);
                                } else {
                                    this.level().setBlock(checkPos, Blocks.AIR.defaultBlockState(), 3);
                                }
                                // A count of 0 sends the offsets as the particle's velocity.
                                ((ServerLevel) this.level()).sendParticles(ParticleTypes.SNOWFLAKE,
                                        checkPos.getX() + 0.5, checkPos.getY() + 0.5, checkPos.getZ() + 0.5,
                                        0, 0, 0.1, 0, 1);
                            }
                        }
                    }
                }
            }

            // 放置光源（火把箭）：每 3 tick 在飞行路径上放置临时光源
            if (props.torchPlace && !this.inGround) {
                lightSpawnTimer++;
                // A light is tried on every third in-flight tick, at the arrow's current cell.
                if (lightSpawnTimer >= 3) {
                    lightSpawnTimer = 0;
                    BlockPos lightPos = this.blockPosition();
                    // Only air is replaced, so a light never overwrites an existing block. Its
                    // expiry is recorded in flight ticks, not in game time.
                    if (this.level().getBlockState(lightPos).isAir()) {
                        this.level().setBlock(lightPos,
                                Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, LIGHT_LEVEL), 3);
                        lightBlocks.put(lightPos, flightTicks + LIGHT_DURATION_TICKS);
                    }
                }
            }
            // 清除过期的路径光源
            if (!lightBlocks.isEmpty()) {
                // Expired positions are collected first and removed after the loop, because
                // removing from a HashMap while iterating its entry set throws
                // ConcurrentModificationException.
                List<BlockPos> toRemove = new ArrayList<>();
                for (var entry : lightBlocks.entrySet()) {
                    if (flightTicks >= entry.getValue()) {
                        BlockState ls = this.level().getBlockState(entry.getKey());
                        // Only a block that is still a light is cleared, so a block placed over
                        // the light meanwhile stays.
                        if (ls.getBlock() == Blocks.LIGHT) {
                            this.level().setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                        }
                        toRemove.add(entry.getKey());
                    }
                }
                toRemove.forEach(lightBlocks::remove);
            }
        }
    }

    /**
     * Trail lights are not saved with the arrow, so whatever removes it (an entity hit, the end of
     * its lifetime, any discard) first clears those still standing.
     */
    @Override
    public void remove(RemovalReason reason) {
        lightBlocks.forEach((lightPos, expiry) -> {
            if (this.level().getBlockState(lightPos).getBlock() == Blocks.LIGHT) {
                this.level().setBlock(lightPos, Blocks.AIR.defaultBlockState(), 3);
            }
        });
        // Emptying the map means a later call finds no lights left to clear.
        lightBlocks.clear();
        super.remove(reason);
    }

    private void spawnSingleParticleForStage(int stage) {
        // The particle spawns 0.3 blocks behind the arrow along its direction of travel.
        Vec3 pos = this.position().subtract(this.getDeltaMovement().normalize().scale(0.3));
        // The effect stays null when the stage's config toggle is off or its key matches none of
        // the listed items, and then nothing is spawned.
        ParticleOptions effect = null;
        switch (stage) {
            case 0: // FEATHER
                if (!ModConfig.get().particlesFeather) break;
                if (props.featherKey.equals("minecraft:wheat")) {
                    effect = ParticleTypes.HAPPY_VILLAGER;
                } else if (props.featherKey.equals("minecraft:phantom_membrane")) {
                    effect = ModParticles.CUSTOM_PHANTOM.get();
                }
                break;
            case 1: // SHAFT
                if (!ModConfig.get().particlesShaft) break;
                if (props.shaftKey.equals("minecraft:blaze_rod")) {
                    effect = ParticleTypes.FLAME;
                } else if (props.shaftKey.equals("minecraft:bone")) {
                    effect = ModParticles.CUSTOM_BONE.get();
                } else if (props.shaftKey.equals("minecraft:breeze_rod")) {
                    effect = ModParticles.SMALL_POOF.get();
                } else if (props.shaftKey.equals("minecraft:end_rod")) {
                    effect = ModParticles.CUSTOM_END_ROD.get();
                } else if (props.shaftKey.equals("minecraft:fishing_rod")) {
                    effect = ModParticles.CUSTOM_FISHING_ROD.get();
                } else if (props.shaftKey.equals("minecraft:chain")) {
                    effect = ModParticles.CUSTOM_CHAIN.get();
                }
                break;
            case 2: // TIP
                if (!ModConfig.get().particlesTip) break;
                String tip = props.tipKey;
                if (tip.equals("minecraft:amethyst_shard")) {
                    effect = ModParticles.CUSTOM_AMETHYST_SPARK.get();
                } else if (tip.equals("minecraft:quartz")) {
                    effect = ModParticles.CUSTOM_QUARTZ_SPARK.get();
                } else if (tip.equals("minecraft:gold_ingot")) {
                    effect = ModParticles.CUSTOM_GOLD_SPARK.get();
                } else if (tip.equals("minecraft:copper_ingot")) {
                    effect = ModParticles.CUSTOM_COPPER_SPARK.get();
                } else if (tip.equals("minecraft:prismarine_shard")) {
                    effect = ParticleTypes.FISHING;
                } else if (tip.equals("minecraft:echo_shard")) {
                    effect = ParticleTypes.SCULK_SOUL;
                } else if (tip.equals("minecraft:shulker_shell")) {
                    effect = ModParticles.CUSTOM_SHULKER.get();
                } else if (tip.equals("minecraft:iron_ingot")) {
                    effect = ModParticles.CUSTOM_IRON.get();
                } else if (tip.equals("minecraft:diamond")) {
                    effect = ModParticles.CUSTOM_DIAMOND.get();
                } else if (tip.equals("minecraft:netherite_ingot")) {
                    effect = ModParticles.CUSTOM_NETHERITE.get();
                }
                break;
            case 3: // EFFECT
                if (!ModConfig.get().particlesEffect) break;
                String eff = props.effectKey;
                if (eff.equals("minecraft:gunpowder")) {
                    effect = ModParticles.CUSTOM_GUNPOWDER.get();
                } else if (eff.equals("minecraft:glowstone_dust")) {
                    effect = ModParticles.CUSTOM_GLOWSTONE.get();
                } else if (eff.equals("minecraft:slime_ball")) {
                    effect = ModParticles.CUSTOM_SLIME.get();
                } else if (eff.equals("minecraft:honeycomb")) {
                    effect = ModParticles.CUSTOM_HONEY.get();
                } else if (eff.equals("minecraft:ender_pearl")) {
                    effect = ModParticles.CUSTOM_ENDER_PEARL.get();
                } else if (eff.equals("minecraft:spider_eye")) {
                    effect = ModParticles.CUSTOM_POISON.get();
                } else if (eff.equals("minecraft:blaze_powder")) {
                    effect = ParticleTypes.FLAME;
                } else if (eff.equals("minecraft:turtle_helmet")) {
                    effect = ModParticles.CUSTOM_TURTLE.get();
                } else if (eff.equals("minecraft:dragon_breath")) {
                    effect = ModParticles.CUSTOM_DRAGON.get();
                } else if (eff.equals("minecraft:heart_of_the_sea")) {
                    effect = ModParticles.CUSTOM_HEART.get();
                } else if (eff.equals("minecraft:lapis_lazuli")) {
                    effect = ModParticles.CUSTOM_LAPIS.get();
                }
                else if (eff.equals("minecraft:torch")) {
                    effect = ModParticles.CUSTOM_TORCH.get();
                } else if (eff.equals("minecraft:fire_charge")) {
                    effect = ModParticles.CUSTOM_FIRE_CHARGE.get();
                } else if (eff.equals("minecraft:firework_star")) {
                    effect = ModParticles.CUSTOM_FIREWORK_STAR.get();
                } else if (eff.equals("minecraft:firework_rocket")) {
                    effect = ModParticles.CUSTOM_FIREWORK_ROCKET.get();
                }
                break;
        }
        if (effect != null) {
            // Only the client tick calls this, so addParticle here draws a purely local particle
            // with zero velocity.
            this.level().addParticle(effect, pos.x, pos.y, pos.z, 0, 0, 0);
        }
    }

    private void spawnRandomFirework(double x, double y, double z) {
        // Only the server adds the rocket entity.
        if (this.level().isClientSide) return;
        // The firework gets 1 to 3 explosions, each with a random shape and 1 to 4 colours. Half
        // the time it also gets a fade list of 1 to 3 colours, and trail and twinkle are each a
        // coin flip.
        int explosionCount = 1 + random.nextInt(3);
        List<FireworkExplosion> explosions = new ArrayList<>(explosionCount);
        for (int i = 0; i < explosionCount; i++) {
            FireworkExplosion.Shape shape = FireworkExplosion.Shape.values()[random.nextInt(FireworkExplosion.Shape.values().length)];
            int colorCount = 1 + random.nextInt(4);
            IntArrayList colors = new IntArrayList(colorCount);
            for (int j = 0; j < colorCount; j++) {
                DyeColor color = DyeColor.values()[random.nextInt(DyeColor.values().length)];
                colors.add(color.getFireworkColor());
            }
            IntArrayList fadeColors = new IntArrayList();
            if (random.nextBoolean()) {
                int fadeCount = 1 + random.nextInt(3);
                for (int j = 0; j < fadeCount; j++) {
                    DyeColor color = DyeColor.values()[random.nextInt(DyeColor.values().length)];
                    fadeColors.add(color.getFireworkColor());
                }
            }
            boolean trail = random.nextBoolean();
            boolean twinkle = random.nextBoolean();
            explosions.add(new FireworkExplosion(shape, colors, fadeColors, trail, twinkle));
        }
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
        // Flight duration 0 in the Fireworks component.
        Fireworks fireworks = new Fireworks(0, explosions);
        rocket.set(DataComponents.FIREWORKS, fireworks);
        FireworkRocketEntity firework = new FireworkRocketEntity(this.level(), x, y, z, rocket);
        // The sideways speeds fall in [-0.04, 0.04) and the upward speed in [0.08, 0.20), so the
        // rocket rises slowly from the point given.
        firework.setDeltaMovement(
                (random.nextDouble() - 0.5) * 0.08,
                0.08 + random.nextDouble() * 0.12,
                (random.nextDouble() - 0.5) * 0.08
        );
        this.level().addFreshEntity(firework);
    }

    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        // All block-hit effects run on the server. The client goes straight to super.onHitBlock.
        if (!this.level().isClientSide) {
            BlockPos pos = blockHitResult.getBlockPos();
            BlockState state = this.level().getBlockState(pos);
            // 穿叶/穿玻璃：直接销毁方块，不影响箭的运动
            if (props.passLeaves || props.passGlass) {
                // Only the block kinds the flags allow are broken, with drops. Returning before
                // super.onHitBlock keeps the arrow from lodging, so it flies on.
                boolean isLeaves = state.getBlock() instanceof LeavesBlock;
                boolean isGlass = isGlassBlock(state);
                if ((isLeaves && props.passLeaves) || (isGlass && props.passGlass)) {
                    this.level().destroyBlock(pos, true);
                    this.inGround = false;
                    return;
                }
            }
            // 穿越水
            if (props.passWater && (state.getBlock() == Blocks.WATER || state.getFluidState().is(FluidTags.WATER))) {
                // Returning early skips super, so the arrow does not stick in water.
                this.inGround = false;
                return;
            }
            // 减速穿叶/穿玻璃（不销毁，仅减速）
            boolean isLeaves = state.getBlock() instanceof LeavesBlock;
            boolean isGlass = isGlassBlock(state);
            if ((isLeaves && props.passLeaves) || (isGlass && props.passGlass)) {
                this.inGround = false;
                this.setDeltaMovement(this.getDeltaMovement().scale(0.8));
                return;
            }
            // 弹跳箭：在爆炸前处理，按撞击面的轴反弹
            if (props.bouncy && remainingBounces > 0) {
                // Example: an arrow falling at y -1.0 onto a floor (Y axis) leaves with y +0.6,
                // and the other components are kept. This runs before the explosion branch, so an
                // explosive bouncy arrow explodes only once its bounces are used up.
                Direction direction = blockHitResult.getDirection();
                Vec3 vel = this.getDeltaMovement();
                switch (direction.getAxis()) {
                    case X -> this.setDeltaMovement(-vel.x * 0.6, vel.y, vel.z);
                    case Y -> this.setDeltaMovement(vel.x, -vel.y * 0.6, vel.z);
                    case Z -> this.setDeltaMovement(vel.x, vel.y, -vel.z * 0.6);
                }
                this.inGround = false;
                remainingBounces--;
                return;
            }
            // 爆炸箭（未命中过实体时在原地爆炸）
            if (props.explosive && !hitEntity) {
                // The radius grows by 0.3 per second of flight, up to a cap of 5. Power 2 after 40
                // ticks gives 2 + 0.6 = 2.6, and power 4 after 80 ticks gives 5.2, capped to 5.
                float baseRadius = props.explosionPower;
                float extraRadius = (flightTicks / 20.0f) * 0.3f;
                float finalRadius = Math.min(baseRadius + extraRadius, 5.0f);
                this.level().explode(this, this.getX(), this.getY(), this.getZ(),
                        finalRadius, Level.ExplosionInteraction.MOB);
                // The discard and return skip every later block effect and the vanilla lodging.
                this.discard();
                return;
            }
            // 烟花：命中方块时在箭的位置生成烟花
            if (props.fireworkRocket) {
                // This branch does not return, so the cobweb and later effects can still run after
                // the rocket.
                spawnRandomFirework(this.getX(), this.getY(), this.getZ());
            }
            // 蜘蛛网生成
            if (props.spawnCobweb) {
                // Webs go into the air cells of a (2r+1)×(2r+1) square centred on the hit block,
                // at that block's height. A radius of 1 covers 9 cells, and any non-air cell is
                // left untouched.
                BlockPos center = blockHitResult.getBlockPos();
                for (int dx = -props.cobwebRadius; dx <= props.cobwebRadius; dx++) {
                    for (int dz = -props.cobwebRadius; dz <= props.cobwebRadius; dz++) {
                        BlockPos p = center.offset(dx, 0, dz);
                        if (this.level().getBlockState(p).isAir()) {
                            this.level().setBlock(p, Blocks.COBWEB.defaultBlockState(), 3);
                            // Each placed web is cleared cobwebDuration ticks later.
                            TEMPORARY_COBWEBS.computeIfAbsent((ServerLevel) this.level(), ignored -> new HashMap<>())
                                    .put(p.immutable(), this.level().getGameTime() + props.cobwebDuration);
                        }
                    }
                }
                // The discard ends the hit here, so the snow, honey, blaze and torch effects never
                // combine with cobwebs.
                this.discard();
                return;
            }
            // 龙息云
            if (props.dragonBreath) {
                // The cloud is centred in the middle of the struck block.
                spawnDragonCloud(blockHitResult.getBlockPos().getX() + 0.5,
                        blockHitResult.getBlockPos().getY() + 0.5,
                        blockHitResult.getBlockPos().getZ() + 0.5);
                this.discard();
                return;
            }

            // 命中雪层/雪块时融化
            if (props.meltSnow) {
                // One layer melts per hit, and a single layer becomes air.
                if (state.getBlock() == Blocks.SNOW) {
                    int layers = state.getValue(SnowLayerBlock.LAYERS);
                    if (layers > 1) {
                        this.level().setBlock(pos, state.setValue(SnowLayerBlock.LAYERS, layers - 1), 3);
                    } else {
                        this.level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                } else if (state.getBlock() == Blocks.SNOW_BLOCK) {
                    // 雪块直接变成 7 层雪
                    this.level().setBlock(pos, Blocks.SNOW.defaultBlockState()
                            .setValue(SnowLayerBlock.LAYERS, 7), 3);
                }
            }

            // 蜂蜜箭：命中方块周围 3x3 范围变成蜂蜜块 + ITEM_SLIME 粒子
            if (props.replaceBlockWithHoney) {
                int radius = 1;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        // The 3×3 square lies in the struck block's own layer, so the struck block
                        // itself becomes honey as well.
                        BlockPos targetPos = pos.offset(dx, 0, dz);
                        BlockState targetState = this.level().getBlockState(targetPos);

                        // 跳过：空气、基岩、水、岩浆、已是蜂蜜块
                        if (!targetState.isAir()
                                && targetState.getBlock() != Blocks.BEDROCK
                                && targetState.getBlock() != Blocks.WATER
                                && targetState.getBlock() != Blocks.LAVA
                                && targetState.getBlock() != Blocks.HONEY_BLOCK) {
                            this.level().setBlock(targetPos, Blocks.HONEY_BLOCK.defaultBlockState(), 3);
                            // 在替换的方块处生成 ITEM_SLIME 粒子
                            ((ServerLevel) this.level()).sendParticles(
                                    ParticleTypes.ITEM_SLIME,
                                    targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5,
                                    1, 0, 0, 0, 0);
                        }
                    }
                }
            }

            // 烈焰箭：在箭后方生成岩浆粒子，播放岩浆熄灭音，
            // 并以 25% 几率点燃周围 2 格内的可燃方块
            if (props.blazeIgniteBlocks) {
                // a. 在箭后方随机生成岩浆粒子
                Vec3 posBehind = this.position().subtract(this.getDeltaMovement().normalize().scale(1.5));
                // The particle centre is 1.5 blocks back along the current velocity, and each of
                // the 40 particles is offset by up to ±1 on every axis.
                double x = posBehind.x;
                double y = posBehind.y;
                double z = posBehind.z;

                for (int i = 0; i < 40; i++) {
                    double ox = (this.random.nextDouble() - 0.5) * 2.0;
                    double oy = (this.random.nextDouble() - 0.5) * 2.0;
                    double oz = (this.random.nextDouble() - 0.5) * 2.0;
                    ((ServerLevel) this.level()).sendParticles(
                            ParticleTypes.LAVA,
                            x + ox, y + oy, z + oz,
                            1, 0, 0, 0, 0);
                }

                // b. 岩浆熄灭音
                this.level().playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                        SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 1.0f, 1.0f);

                // c. 2 格范围（5x5x5）内可燃方块上方 25% 几率点火
                int radius = 2;
                // Each flammable block in the cube gets its own 25% roll, and fire is placed only
                // in air directly above it. Eight flammable blocks yield about two fires on
                // average.
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos checkPos = pos.offset(dx, dy, dz);
                            BlockState checkState = this.level().getBlockState(checkPos);

                            if (isFlammableBlock(checkState) && this.random.nextFloat() < 0.25f) {
                                BlockPos firePos = checkPos.above();
                                if (this.level().getBlockState(firePos).isAir()) {
                                    this.level().setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
                                }
                            }
                        }
                    }
                }
            }

            // 火把箭：放置真正的火把方块 + GLOW 粒子效果
            if (props.torchPlace) {
                // 清除路径上的残留光源
                for (var entry : lightBlocks.entrySet()) {
                    // On impact the hit clears every trail light at once, without waiting for
                    // expiry, so only the torch is left to light the spot.
                    BlockState ls = this.level().getBlockState(entry.getKey());
                    if (ls.getBlock() == Blocks.LIGHT) {
                        this.level().setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                    }
                }
                lightBlocks.clear();
                // 在命中面前方放置永久火把
                BlockPos torchPos = pos.relative(blockHitResult.getDirection());
                // The torch goes in the cell on the struck face's side, and only when that cell is
                // air.
                if (this.level().getBlockState(torchPos).isAir()) {
                    this.level().setBlock(torchPos, Blocks.TORCH.defaultBlockState(), 3);
                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.GLOW,
                            torchPos.getX() + 0.5, torchPos.getY() + 0.5, torchPos.getZ() + 0.5,
                            1, 0, 0, 0, 0);
                }
            }
        }
        // On the server this is reached only by hits that did not return, so pass-through, bounce,
        // explosion, cobweb and dragon-breath hits skip the vanilla lodging.
        super.onHitBlock(blockHitResult);
    }

    private boolean isGlassBlock(BlockState state) {
        // Plain glass and the sixteen stained colours, each as a block and as a pane, matched by
        // block identity.
        return state.getBlock() == Blocks.GLASS || state.getBlock() == Blocks.GLASS_PANE
                || state.getBlock() == Blocks.WHITE_STAINED_GLASS || state.getBlock() == Blocks.WHITE_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.ORANGE_STAINED_GLASS || state.getBlock() == Blocks.ORANGE_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.MAGENTA_STAINED_GLASS || state.getBlock() == Blocks.MAGENTA_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.LIGHT_BLUE_STAINED_GLASS || state.getBlock() == Blocks.LIGHT_BLUE_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.YELLOW_STAINED_GLASS || state.getBlock() == Blocks.YELLOW_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.LIME_STAINED_GLASS || state.getBlock() == Blocks.LIME_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.PINK_STAINED_GLASS || state.getBlock() == Blocks.PINK_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.GRAY_STAINED_GLASS || state.getBlock() == Blocks.GRAY_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.LIGHT_GRAY_STAINED_GLASS || state.getBlock() == Blocks.LIGHT_GRAY_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.CYAN_STAINED_GLASS || state.getBlock() == Blocks.CYAN_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.PURPLE_STAINED_GLASS || state.getBlock() == Blocks.PURPLE_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.BLUE_STAINED_GLASS || state.getBlock() == Blocks.BLUE_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.BROWN_STAINED_GLASS || state.getBlock() == Blocks.BROWN_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.GREEN_STAINED_GLASS || state.getBlock() == Blocks.GREEN_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.RED_STAINED_GLASS || state.getBlock() == Blocks.RED_STAINED_GLASS_PANE
                || state.getBlock() == Blocks.BLACK_STAINED_GLASS || state.getBlock() == Blocks.BLACK_STAINED_GLASS_PANE;
    }

    private boolean isFlammableBlock(BlockState state) {
        // The wood tags plus three single blocks. This test is used only for the blaze arrow's
        // fire roll.
        return state.is(BlockTags.LOGS)           // 原木
                || state.is(BlockTags.PLANKS)         // 木板
                || state.is(BlockTags.LEAVES)         // 树叶
                || state.is(BlockTags.WOODEN_FENCES)  // 木栅栏
                || state.is(BlockTags.WOODEN_SLABS)   // 木台阶
                || state.is(BlockTags.WOODEN_STAIRS)  // 木楼梯
                || state.getBlock() == Blocks.BOOKSHELF  // 书架
                || state.getBlock() == Blocks.CHEST      // 箱子
                || state.getBlock() == Blocks.BARREL;    // 木桶
    }

    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        // Recorded on both sides before anything else, so a later block hit knows an entity was
        // struck.
        hitEntity = true;
        if (this.level().isClientSide) {
            // 客户端：仅执行父类逻辑
            super.onHitEntity(entityHitResult);
            return;
        }

        Entity entity = entityHitResult.getEntity();
        // Only living targets get the component effects. Any other entity gets the vanilla hit
        // alone, in the else branch.
        if (entity instanceof LivingEntity target) {
            // === 覆盖式物理效果（在 super 调用之前设置，控制装甲交互方式） ===
            // 1. 破甲箭 ArmorPenetration：修改护甲值使箭穿透，命中后再恢复
            double savedArmor = 0;
            double savedToughness = 0;
            boolean armorPiercing = props.armorPiercing;
            // Zeroing the base armor values, and the worn equipment's modifiers through a x0
            // modifier, before super.onHitEntity lets the vanilla damage step compute its
            // reduction against no armor.
            if (armorPiercing) {
                AttributeInstance armorAttr = target.getAttribute(Attributes.ARMOR);
                AttributeInstance toughnessAttr = target.getAttribute(Attributes.ARMOR_TOUGHNESS);
                if (armorAttr != null) {
                    // The base value is saved for the restore below. If the target lacks the
                    // attribute, the saved value stays 0 and nothing is changed or restored.
                    savedArmor = armorAttr.getBaseValue();
                    armorAttr.setBaseValue(0);
                    armorAttr.addTransientModifier(ARMOR_PIERCING);
                }
                if (toughnessAttr != null) {
                    savedToughness = toughnessAttr.getBaseValue();
                    toughnessAttr.setBaseValue(0);
                    toughnessAttr.addTransientModifier(ARMOR_PIERCING);
                }
            }
            // 2. 盾牌破坏箭 ShieldBreaker：命中时禁用盾牌
            if (props.shieldBreak && target.isBlocking()) {
                // The block is ended before super.onHitEntity, so the vanilla hit that follows
                // finds the target no longer blocking.
                target.stopUsingItem();
                if (target instanceof Player blockingPlayer) {
                    ItemStack shield = blockingPlayer.getItemInHand(blockingPlayer.getUsedItemHand());
                    if (!shield.isEmpty()) {
                        // The cooldown of 100 ticks, 5 seconds, applies to the shield in the hand
                        // that was blocking.
                        blockingPlayer.getCooldowns().addCooldown(shield.getItem(), 100);
                    }
                }
                this.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            // === 基础伤害逻辑 ===
            super.onHitEntity(entityHitResult);

            // 追踪金锭箭状态
            lastHitWasGoldTip = "minecraft:gold_ingot".equals(customProperties.getString("tip"));

            // 3. 金锭箭 GoldIngot：仇恨范围 128 格，重置所有 Piglin 的 angry 状态
            if (lastHitWasGoldTip && target instanceof Piglin) {
                // The box reaches 128 blocks each way from the target. Every piglin in it,
                // including the one hit, loses its anger and attack memories and its current
                // target.
                List<Piglin> piglins = this.level().getEntitiesOfClass(
                        Piglin.class,
                        target.getBoundingBox().inflate(128),
                        p -> true
                );
                for (Piglin p : piglins) {
                    p.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
                    p.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                    p.setTarget(null);
                }
            }

            // === 累加组件额外伤害 ===
            float componentBonus = props.bonusDamage + props.bonusDamageFloat;

            // 重核箭：下坠高度 * 乘数，上限为 heavyCoreMaxBonus
            if (props.heavyCore) {
                // The fall height is peakY minus the target's height, and never negative. A peak
                // of 80 over a target at 64, with multiplier 0.5 and a cap of 6, gives min(8, 6) =
                // 6 extra damage.
                double fallHeight = Math.max(0, peakY - target.getY());
                float heavyCoreBonus = (float) Math.min(
                        fallHeight * props.heavyCoreHeightMultiplier,
                        props.heavyCoreMaxBonus);
                componentBonus += heavyCoreBonus;
            }

            // The bonus is dealt as a separate hurt after the vanilla hit, and only when that hit
            // landed: it removes the (non-piercing) arrow, while a refused one leaves it in play.
            // The hit started the target's hit cooldown, which would swallow a further hurt this
            // tick, so the cooldown is cleared first (likewise for the extra damage below).
            if (componentBonus > 0 && this.isRemoved()) {
                target.invulnerableTime = 0;
                target.hurt(damageSources().arrow(this, this.getOwner()), componentBonus);
            }

            // 破甲箭：恢复护甲值
            if (armorPiercing) {
                // Puts back the saved base values and removes the modifier by its id, undoing the
                // setup whether or not the hit landed.
                AttributeInstance armorAttr = target.getAttribute(Attributes.ARMOR);
                AttributeInstance toughnessAttr = target.getAttribute(Attributes.ARMOR_TOUGHNESS);
                if (armorAttr != null) {
                    armorAttr.setBaseValue(savedArmor);
                    armorAttr.removeModifier(ARMOR_PIERCING.id());
                }
                if (toughnessAttr != null) {
                    toughnessAttr.setBaseValue(savedToughness);
                    toughnessAttr.removeModifier(ARMOR_PIERCING.id());
                }
            }

            // 累加着火时间：ignite（igniteTicks）+ igniteGround（固定 3 秒）总和
            int totalFireTicks = 0;
            // With igniteTicks of 100 plus igniteGround, the total is 160 ticks.
            // setRemainingFireTicks replaces the target's current burn time rather than adding to
            // it.
            if (props.ignite) totalFireTicks += props.igniteTicks;
            if (props.igniteGround) totalFireTicks += 60; // 3 秒 = 60 tick
            if (totalFireTicks > 0) {
                target.setRemainingFireTicks(totalFireTicks);
            }

            // === 组件自定义效果 ===

            // 缓速箭
            if (props.slowTarget) {
                // Amplifier 1 is level II slowness. The status effects below take their durations
                // in ticks from props, and amplifier 0 means level I.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, props.slowDuration, 1));
            }

            // 黑暗箭
            if (props.darknessTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, props.darknessDuration, 0));
            }

            // 发光箭
            if (props.glowTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, props.glowDuration, 0));
            }

            // 致盲箭
            if (props.blindTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, props.blindDuration, 0));
            }

            // 虚弱箭
            if (props.weakenTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, props.weakenDuration, props.weakenAmplifier));
            }

            // 剧毒箭
            if (props.poisonTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.POISON, props.poisonDuration, props.poisonAmplifier));
            }

            // 眩晕箭
            if (props.nauseaTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, props.nauseaDuration, 0));
            }

            // 缓速箭（目标缓速）
            if (props.slowTargetEffect) {
                // A second slowness source with its own duration and amplifier. When both slowness
                // flags are set, addEffect is called twice in a row.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                        props.slowTargetEffectDuration, props.slowTargetEffectAmplifier));
            }

            // 饥饿箭
            if (props.hungerTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.HUNGER, props.hungerDuration, 0));
            }

            // 悬浮箭
            if (props.levitateTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, props.levitateDuration, 0));
            }

            // 召唤闪电箭
            if (props.summonLightning) {
                // The bolt is spawned at the target's feet as a new entity.
                LightningBolt lightning = new LightningBolt(EntityType.LIGHTNING_BOLT, this.level());
                lightning.setPos(target.getX(), target.getY(), target.getZ());
                this.level().addFreshEntity(lightning);
            }

            // === 药水效果（从 NBT 应用） ===
            applyPotionEffects(target);

            // === 风弹箭 WindCharge：额外伤害 + 范围吹飞 ===
            if (props.windCharge) {
                if (props.windChargeDamage > 0) {
                    // The hit cooldown is cleared so the sonic-boom damage lands on top of the
                    // earlier hits in this tick. The knockback is then centred on the target.
                    target.invulnerableTime = 0;
                    target.hurt(damageSources().sonicBoom(this), props.windChargeDamage);
                }
                applyWindKnockback(target.position(), props.windChargeRadius, props.windChargeKnockback);
            }

            // === 爆炸效果 ===
            if (props.explosive) {
                // 爆炸额外伤害
                target.invulnerableTime = 0;
                // The bonus damage is dealt first. The explosion radius is then power × 0.5 plus
                // 0.2 per second of flight, capped at 3: power 2 after 40 ticks gives 1.4, and
                // power 4 after 200 ticks gives 4, capped to 3.
                target.hurt(damageSources().explosion(this, this.getOwner()), props.explosionEntityBonus);
                // 爆炸半径随飞行时间增加，上限 3
                float finalRadius = Math.min(props.explosionPower * 0.5f + (flightTicks / 20.0f) * 0.2f, 3.0f);
                target.invulnerableTime = 0;
                this.level().explode(this, this.getX(), this.getY(), this.getZ(), finalRadius, Level.ExplosionInteraction.MOB);
                // The arrow is discarded, but the method carries on, so later effects in this call
                // still apply; only the final velocity reset is skipped.
                this.discard();
            }

            // === 龙息效果 ===
            if (props.dragonBreath) {
                // The cloud is placed at the target's feet.
                spawnDragonCloud(target.getX(), target.getY(), target.getZ());
                this.discard();
            }

            // === 传送箭（玩家瞬移到命中实体位置，最近固体方块上） ===
            if (props.teleportShooter && this.getOwner() instanceof Player player) {
                double teleportX = target.getX();
                double teleportY = target.getY();
                double teleportZ = target.getZ();

                // 在命中位置下方找到最近的固体方块，将玩家放到方块上方
                BlockPos groundPos = BlockPos.containing(teleportX, teleportY, teleportZ);
                // Steps down one block at a time from the target's cell until it finds a solid
                // block or the height reaches 0, then sets the height one above that block. A
                // target at y 70.3 over air, with ground at 64, lands the player at 65. If the
                // starting cell is already solid, the target's own height is kept.
                while (teleportY > 0 && !this.level().getBlockState(groundPos).isSolid()) {
                    groundPos = groundPos.below();
                    teleportY = groundPos.getY() + 1;
                }

                player.teleportTo(teleportX, teleportY, teleportZ);
                ((ServerLevel) this.level()).sendParticles(ParticleTypes.PORTAL,
                        target.getX(), target.getY() + 0.5, target.getZ(), 0, 0, 0.5, 0, 1);
                // 瞬移后删除箭
                this.discard();
                // This also skips the pull, chain, random-potion, firework, experience and
                // advancement steps below.
                return; // 跳过其余逻辑（箭已删除）
            }

            // === 钓鱼竿效果 ===
            // 拉实体向玩家位置（竖直速度 0.5）
            if (props.pullEntity && this.getOwner() instanceof Player pullPlayer) {
                // The horizontal pull speed is min(fishingRodPullStrength, 0.2 × distance) toward
                // the shooter, with a fixed upward speed of 0.5. At distance 5 with a strength of
                // 1.5 the speed is 1.0, and targets within 2 blocks are not pulled.
                Vec3 pullDir = pullPlayer.position().subtract(target.position()).normalize();
                double distance = target.distanceTo(pullPlayer);
                if (distance > 2.0) {
                    double pullStrength = Math.min(props.fishingRodPullStrength, distance * 0.2);
                    target.setDeltaMovement(pullDir.x * pullStrength, 0.5, pullDir.z * pullStrength);
                    target.hasImpulse = true;
                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.FISHING,
                            target.getX(), target.getY() + 0.5, target.getZ(), 1, 0, 0, 0, 0);
                }
            }

            // === 锁链箭 ChainDamage：将命中目标及附近实体绑定到命中点 ===
            if (props.chainDamage) {
                ModConfig cfg = ModConfig.get();
                List<LivingEntity> targets = new ArrayList<>(this.level()
                        .getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(cfg.chainDamageRadius),
                                candidate -> candidate != this.getOwner()
                                        && candidate != target
                                        && !candidate.isSpectator()));
                // The struck target is put first, so it is always bound. The rest follow in the
                // order the level returned them: a limit of 3 with 5 neighbours binds the target
                // plus the first 2.
                targets.add(0, target);
                int maxTargets = Math.min(cfg.chainBindMaxTargets, targets.size());
                // Every bound entity shares the one anchor, the struck target's position at the
                // moment of impact.
                Vec3 anchor = target.position();
                for (int i = 0; i < maxTargets; i++) {
                    LivingEntity e = targets.get(i);
                    ChainBindManager.bind(e, anchor, cfg.chainBindDurationTicks);
                    ((ServerLevel) this.level()).sendParticles(ParticleTypes.ELECTRIC_SPARK,
                            e.getX(), e.getY() + 0.5, e.getZ(), 1, 0, 0, 0, 0);
                }
            }

            // === 随机药水箭 RandomPotion ===
            if (props.randomPotion) {
                List<Holder<MobEffect>> effects = List.of(
                        MobEffects.MOVEMENT_SPEED, MobEffects.MOVEMENT_SLOWDOWN,
                        MobEffects.DIG_SPEED, MobEffects.DAMAGE_BOOST,
                        MobEffects.HEAL, MobEffects.HARM,
                        MobEffects.JUMP, MobEffects.CONFUSION,
                        MobEffects.REGENERATION, MobEffects.DAMAGE_RESISTANCE,
                        MobEffects.FIRE_RESISTANCE, MobEffects.WATER_BREATHING,
                        MobEffects.INVISIBILITY, MobEffects.BLINDNESS,
                        MobEffects.NIGHT_VISION, MobEffects.HUNGER,
                        MobEffects.WEAKNESS, MobEffects.POISON,
                        MobEffects.WITHER, MobEffects.HEALTH_BOOST,
                        MobEffects.ABSORPTION, MobEffects.SATURATION,
                        MobEffects.GLOWING, MobEffects.LEVITATION,
                        MobEffects.LUCK, MobEffects.SLOW_FALLING,
                        MobEffects.CONDUIT_POWER, MobEffects.DOLPHINS_GRACE,
                        MobEffects.BAD_OMEN, MobEffects.HERO_OF_THE_VILLAGE,
                        MobEffects.DARKNESS
                );
                Holder<MobEffect> randomEffect = effects.get(random.nextInt(effects.size()));
                int duration = 100 + random.nextInt(200);
                int amplifier = random.nextInt(3);
                target.addEffect(new MobEffectInstance(randomEffect, duration, amplifier));
            }

            // === 火焰弹箭 FireCharge ===
            if (props.fireCharge) {
                // The explosion is centred on the target. The fire ticks set afterwards replace
                // any burn time set earlier in this method.
                target.invulnerableTime = 0;
                this.level().explode(this, target.getX(), target.getY(), target.getZ(),
                        props.fireChargeExplosionPower, Level.ExplosionInteraction.MOB);
                target.setRemainingFireTicks(props.fireChargeFireTicks);
            }

            // === 烟花之星箭 FireworkStar ===
            if (props.fireworkStar) {
                // The star and rocket branches each spawn a random rocket at the target and add
                // their own explosion-typed damage, with the hit cooldown cleared first.
                spawnRandomFirework(target.getX(), target.getY(), target.getZ());
                target.invulnerableTime = 0;
                target.hurt(damageSources().explosion(this, this.getOwner()),
                        props.fireworkStarDamage);
            }

            // 烟花箭（命中目标时）
            if (props.fireworkRocket) {
                spawnRandomFirework(target.getX(), target.getY(), target.getZ());
                target.invulnerableTime = 0;
                target.hurt(damageSources().explosion(this, this.getOwner()),
                        props.fireworkRocketDamage);
            }

            // === 击杀额外经验 ===
            if (props.bonusExpKill > 0 && target.getHealth() <= 0 && this.getOwner() instanceof Player killer) {
                // Health at or below 0 counts as a kill even when an earlier effect in this method
                // dealt the final damage.
                killer.giveExperiencePoints(props.bonusExpKill);
            }

            // === 进度：箭矢击杀 ===
            if (target.isDeadOrDying() && this.getOwner() instanceof ServerPlayer serverPlayer) {
                // The advancement criterion receives the four component keys, so it can match on
                // specific arrow builds.
                ModCriteria.ARROW_KILL.get().trigger(serverPlayer, target,
                        props.featherKey, props.shaftKey, props.tipKey, props.effectKey);
            }

            // === 清空速度（不破坏箭矢） ===
            if (!this.isRemoved()) {
                // A surviving arrow is stopped and marked as in ground, so it does not fly on
                // after the hit.
                this.setDeltaMovement(Vec3.ZERO);
                this.inGround = true;
            }
        } else {
            // Non-living entities get only the vanilla hit.
            super.onHitEntity(entityHitResult);
        }
    }

    private void applyWindKnockback(Vec3 center, float radius, float strength) {
        // The cube of half-width radius is a prefilter. The distance check below trims it to a
        // sphere measured from each entity's mid-height.
        List<LivingEntity> nearby = this.level().getEntitiesOfClass(
                LivingEntity.class,
                new AABB(
                        center.x - radius, center.y - radius, center.z - radius,
                        center.x + radius, center.y + radius, center.z + radius
                ),
                e -> !e.isSpectator() && e != this.getOwner()
        );

        for (LivingEntity e : nearby) {
            Vec3 offset = e.position().add(0, e.getBbHeight() * 0.5, 0).subtract(center);
            double distance = offset.length();
            if (distance >= radius) continue;

            // Example: with radius 4 and strength 2, an entity whose centre is 1 block straight up
            // has falloff 0.75 and push 1.5. Its vertical gain is 1.0 × 1.5 × 0.55 + 0.05 = 0.875,
            // with no horizontal push. The 0.05 lifts every pushed entity slightly.
            double falloff = 1.0 - (distance / radius);
            // An entity exactly at the centre is pushed straight up, which avoids dividing by a
            // zero distance.
            Vec3 dir = distance > 0.0001 ? offset.scale(1.0 / distance) : new Vec3(0, 1, 0);
            double push = falloff * strength;
            double vertical = dir.y * push * 0.55 + 0.05;

            e.setDeltaMovement(e.getDeltaMovement().add(
                    dir.x * push,
                    vertical,
                    dir.z * push
            ));
            e.hasImpulse = true;
        }

        // The sound is looked up by its id in the sound event registry.
        this.level().playSound(null, center.x, center.y, center.z,
                BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("entity.wind_charge.wind_burst")),
                SoundSource.NEUTRAL,
                1.0f,
                1.0f);
    }

    private void spawnDragonCloud(double x, double y, double z) {
        AreaEffectCloud cloud = new AreaEffectCloud(this.level(), x, y, z);
        // The cloud takes its radius and duration from the arrow's properties and applies instant
        // damage at level I.
        cloud.setRadius(props.dragonBreathCloudRadius);
        cloud.setDuration(props.dragonBreathCloudDuration);
        cloud.setParticle(ParticleTypes.DRAGON_BREATH);
        cloud.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 0));
        this.level().addFreshEntity(cloud);
    }

    @Override
    public double getBaseDamage() {
        // Resolves lazily, so a damage query before the first tick sees resolved properties. The
        // value returned is still the superclass's base damage.
        if (!propsResolved && !customProperties.isEmpty()) {
            resolveProps();
        }
        return super.getBaseDamage();
    }

    private void applyPotionEffects(LivingEntity target) {
        // Only tags flagged isPotionEffect carry effects to apply.
        if (!customProperties.getBoolean("isPotionEffect")) return;

        // Entries of any type other than compound are not read.
        ListTag effectList = customProperties.getList("potionEffects", Tag.TAG_COMPOUND);
        // A lingering potion doubles each duration, so 200 becomes 400; the product is truncated
        // to an int.
        float durationMult = props.hasLingeringPotion ? 2.0f : 1.0f;

        for (int i = 0; i < effectList.size(); i++) {
            CompoundTag effectNbt = effectList.getCompound(i);
            String id = effectNbt.getString("id");
            int duration = (int) (effectNbt.getInt("duration") * durationMult);
            int amplifier = effectNbt.getInt("amplifier");

            // An id with no entry in the effect registry yields null and is skipped.
            Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT
                    .getHolder(ResourceLocation.parse(id))
                    .orElse(null);
            if (effect != null) {
                target.addEffect(new MobEffectInstance(effect, duration, amplifier));
            }
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        super.readAdditionalSaveData(nbt);
        if (nbt.contains("CustomArrowProps")) {
            // Unlike setCustomProperties, the loaded tag is used as read, without a copy.
            this.customProperties = nbt.getCompound("CustomArrowProps");
            this.getEntityData().set(FEATHER_KEY, customProperties.getString("feather"));
            this.getEntityData().set(SHAFT_KEY, customProperties.getString("shaft"));
            this.getEntityData().set(TIP_KEY, customProperties.getString("tip"));
            this.getEntityData().set(EFFECT_KEY, customProperties.getString("effect"));
            resolveProps();
            // resolveProps resets remainingBounces to bounceCount, so the saved counters are read
            // after it to take precedence.
            this.remainingBounces = nbt.getInt("RemainingBounces");
            this.hitEntity = nbt.getBoolean("HitEntity");
            this.flightTicks = nbt.getInt("FlightTicks");
            this.pierceCount = nbt.getInt("PierceCount");
            this.speedApplied = nbt.getBoolean("SpeedApplied");
        } else {
            // 无自定义属性时从同步数据重建
            String tip = this.getEntityData().get(TIP_KEY);
            String effect = this.getEntityData().get(EFFECT_KEY);
            if (!tip.isEmpty() || !effect.isEmpty()) {
                CompoundTag nbtCopy = new CompoundTag();
                nbtCopy.putString("feather", this.getEntityData().get(FEATHER_KEY));
                nbtCopy.putString("shaft", this.getEntityData().get(SHAFT_KEY));
                nbtCopy.putString("tip", tip);
                nbtCopy.putString("effect", effect);
                this.customProperties = nbtCopy;
                resolveProps();
            }
        }
        // Reads 0 when the key is absent.
        this.shooterYAtLaunch = nbt.getDouble("ShooterYAtLaunch");
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        super.addAdditionalSaveData(nbt);
        // Written after super, so it replaces the pierce level super stored, and a reload reads 0.
        nbt.putByte("PierceLevel", (byte) 0);
        nbt.put("CustomArrowProps", customProperties);
        nbt.putInt("RemainingBounces", remainingBounces);
        nbt.putBoolean("HitEntity", hitEntity);
        nbt.putInt("FlightTicks", flightTicks);
        nbt.putInt("PierceCount", pierceCount);
        nbt.putBoolean("SpeedApplied", speedApplied);
        nbt.putDouble("ShooterYAtLaunch", shooterYAtLaunch);
    }

    @Override
    protected ItemStack getPickupItem() {
        // The pickup stack carries the whole component tag as custom data, so the arrow picked up
        // can be shot again with the same properties.
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get());
        if (!customProperties.isEmpty()) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customProperties));
            int modelData = customProperties.getInt("modelData");
            // Model data is set only when it is non-zero; 0 is also what getInt returns for a
            // missing key.
            if (modelData != 0) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
            }
        }
        return stack;
    }

    /**
     * Returns the live properties object rather than a copy.
     */
    public ArrowProperties getProps() { return props; }
    /**
     * A plain custom arrow with no component data.
     */
    @Override
    protected ItemStack getDefaultPickupItem() { return new ItemStack(ModRegistries.CUSTOM_ARROW.get()); }
}
