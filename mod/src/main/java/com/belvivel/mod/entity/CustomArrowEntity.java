/*
 * Implements an arrow whose behaviour comes from a tag of component keys (feather, shaft, tip,
 * effect), which ArrowComponentResolver turns into an ArrowProperties object. The shooting
 * constructor, setCustomProperties or a save load stores the tag, copies the four keys into synced
 * entity data so clients can rebuild the same properties, and resolves them. On the server, tick
 * applies gravity, speed, lifetime, pass-through, snow melting and light-trail logic, while
 * onHitBlock and onHitEntity run each enabled on-hit effect in a fixed order, some of them ending
 * the hit early. Blocks turned to honey and cobwebs placed by arrows are kept in static per-level
 * maps. Static listeners on the NeoForge bus restore or clear them after each server tick and
 * cancel breaking of pending honey.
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
import java.util.Iterator;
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
import net.minecraft.core.registries.Registries;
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.TallFlowerBlock;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Extends the vanilla arrow; every override here calls the matching super method, apart from the
 * special-block, pass-through, bounce and discard branches that end a block hit early.
 */
public class CustomArrowEntity extends AbstractArrow {

    /**
     * The four component keys travel as synced strings so the client can rebuild customProperties
     * in tick; an empty string means that slot has no component.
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
     * Written from props.ignite each time properties are resolved, so it follows the resolved
     * value rather than being set on its own.
     */
    private static final EntityDataAccessor<Boolean> IGNITE =
            SynchedEntityData.defineId(CustomArrowEntity.class, EntityDataSerializers.BOOLEAN);

    /** Mirrors the arrow's CUSTOM_DATA component. All behaviour is resolved from here. */
    private CompoundTag customProperties = new CompoundTag();

    /**
     * Holds defaults until resolveProps runs; propsResolved lets tick and getBaseDamage resolve
     * lazily when a tag exists but was never resolved.
     */
    private ArrowProperties props = new ArrowProperties();
    private boolean propsResolved = false;
    /**
     * Reset to props.bounceCount by every resolveProps call and decremented once per bounce; a
     * save load resolves first and then overwrites it with the saved count.
     */
    private int remainingBounces = 0;
    /**
     * Set at the start of any entity hit, on either side, and checked by the block-hit explosion
     * so an arrow that already struck an entity does not also explode on a block.
     */
    private boolean hitEntity = false;
    /**
     * Counts server ticks spent out of the ground; it drives the lifetime limit, the growth of
     * explosion radius, the every-third-tick snow melt and the trail light deadlines.
     */
    private int flightTicks = 0;
    private int pierceCount = 0;
    /**
     * Makes the speed multiplier a one-time scale on the first airborne server tick; it is saved
     * so a reloaded arrow is not scaled a second time.
     */
    private boolean speedApplied = false;

    /** Tracks whether this arrow was fired with Multishot enchantment */
    private boolean firedFromMultishot = false;
    /** Tracks whether this arrow was fired from a bow with the Infinity enchantment */
    private boolean firedFromInfinityBow = false;

    /** True if the last entity hit was by a gold-tipped arrow. */
    public static boolean lastHitWasGoldTip = false;

    /**
     * Shared by firework generation, random fire placement and the random potion pick.
     */
    private final Random random = new Random();

    /**
     * Together these rotate trail particles: validStages lists the stage numbers 0 to 3 whose
     * component key is set, and each spawn uses the entry at particleStageIndex and then advances
     * it modulo the list size.
     */
    private int particleTimer = 0;
    private int particleStageIndex = 0;
    private final List<Integer> validStages = new ArrayList<>();

    /** Charge level from bow draw (0.0-1.0). */
    private float charge = 0.0f;

    /** Y level of the shooter when the arrow was fired. */
    private double shooterYAtLaunch = 0.0;

    /** Tracks the current peak Y of the arrow during flight, used for heavy core fall-damage bonus. */
    private double peakY = -Double.MAX_VALUE;

    /** Tracks light blocks placed during flight trail, for later cleanup. Maps position -> despawn tick. */
    private final Map<BlockPos, Integer> lightBlocks = new HashMap<>();
    /**
     * Light deadlines are stored as flightTicks values, not game time, so this is 200 ticks of the
     * arrow's own flight.
     */
    private static final int LIGHT_DURATION_TICKS = 200;
    private static final int LIGHT_LEVEL = 14;

    /** Timer for torch flight lighting: spawns a light every 3 ticks. */
    private int lightSpawnTimer = 0;

    /**
     * Weak keys let an unloaded level's map be collected; each inner map goes from a position to
     * the state it had before turning to honey and the game time it is due back. Filled by
     * replaceBlocksWithTemporaryHoney and drained by restoreTemporaryHoneyBlocks, which drops a
     * level's entry once its map is empty.
     */
    private static final Map<ServerLevel, Map<BlockPos, TemporaryHoneyBlock>> TEMPORARY_HONEY_BLOCKS =
            new WeakHashMap<>();
    private static final int HONEY_RESTORE_DELAY_TICKS = 100; // 5 seconds

    /** Cobwebs an arrow left, by level, with the game time each is cleared at. */
    private static final Map<ServerLevel, Map<BlockPos, Long>> TEMPORARY_COBWEBS = new WeakHashMap<>();

    static {
        // Registered once when the class loads, so these static handlers serve every arrow in
        // every level rather than one per entity.
        NeoForge.EVENT_BUS.addListener(CustomArrowEntity::onServerTick);
        NeoForge.EVENT_BUS.addListener(CustomArrowEntity::onBlockBreak);
    }

    /**
     * originalState is already normalized when stored; restoreAt is an absolute game time compared
     * against the level's current game time.
     */
    private record TemporaryHoneyBlock(BlockState originalState, long restoreAt) {}

    /**
     * Clears the pressed or extended flag so a block saved while active comes back at rest, for
     * example a powered button is restored unpowered; every other state is returned unchanged.
     */
    private static BlockState normalizeHoneyRestoreState(BlockState state) {
        if (state.getBlock() instanceof ButtonBlock && state.hasProperty(ButtonBlock.POWERED)) {
            return state.setValue(ButtonBlock.POWERED, false);
        }
        if (state.getBlock() instanceof PistonBaseBlock && state.hasProperty(PistonBaseBlock.EXTENDED)) {
            return state.setValue(PistonBaseBlock.EXTENDED, false);
        }
        return state;
    }

    /**
     * Cancels a break only when the position is pending restore and still holds honey, so the
     * block reappears on schedule instead of being mined; every other break goes ahead.
     */
    private static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Levels with no pending honey return at once, which keeps this cheap for the common case.
        Map<BlockPos, TemporaryHoneyBlock> temporaryBlocks = TEMPORARY_HONEY_BLOCKS.get(level);
        if (temporaryBlocks == null || temporaryBlocks.isEmpty()) {
            return;
        }

        BlockPos pos = event.getPos();
        TemporaryHoneyBlock temporary = temporaryBlocks.get(pos);
        // Checking that the block is still honey means a position whose honey was already replaced
        // no longer shields whatever stands there now.
        if (temporary != null && level.getBlockState(pos).getBlock() == Blocks.HONEY_BLOCK) {
            // Replaced honey should disappear after restore time, not be removed by break event.
            event.setCanceled(true);
        }
    }

    /**
     * Used when the game builds the entity from its type; charge stays 0 and properties stay empty
     * until setCustomProperties or a save load supplies them.
     */
    public CustomArrowEntity(EntityType<? extends CustomArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Shooting constructor: the caller still has to call setCustomProperties, since nothing here
     * sets the component tag.
     */
    public CustomArrowEntity(Level level, LivingEntity shooter,
                              @Nullable ItemStack weapon, float charge) {
        // The plain custom arrow stack and the weapon go to the vanilla constructor, which sets
        // owner and position from the shooter.
        super(ModRegistries.CUSTOM_ARROW_ENTITY.get(), shooter, level,
                new ItemStack(ModRegistries.CUSTOM_ARROW.get()), weapon);
        // Clamps charge into 0 to 1, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
        this.charge = Math.min(1.0f, Math.max(0.0f, charge));
        this.shooterYAtLaunch = shooter.getY();

        // Multishot check: if the weapon has the Multishot enchantment, this arrow is
        // one of several projectiles; treat it as non-recoverable so it doesn't
        // duplicate the arrow item.
        if (weapon != null && !weapon.isEmpty()) {
            // Both lookups throw if the enchantment registry or entry is absent, so this path
            // needs a level with enchantments loaded.
            var enchantmentLookup = level.registryAccess()
                    .lookupOrThrow(Registries.ENCHANTMENT);
            Holder.Reference<Enchantment> multishot =
                    enchantmentLookup
                            .getOrThrow(Enchantments.MULTISHOT);
            // Any Multishot level above zero counts; pickup is disallowed for every arrow fired
            // from such a weapon.
            if (weapon.getEnchantmentLevel(multishot) > 0) {
                this.firedFromMultishot = true;
                this.pickup = Pickup.DISALLOWED;
            }

            // Infinity check: the custom arrow itself never carries the enchantment, so check the bow.
            if (weapon.getItem() == Items.BOW) {
                Holder.Reference<Enchantment> infinity =
                        enchantmentLookup
                                .getOrThrow(Enchantments.INFINITY);
                // Only a vanilla bow is checked for Infinity; other weapons keep whatever pickup
                // rule the vanilla constructor set unless Multishot applies.
                if (weapon.getEnchantmentLevel(infinity) > 0) {
                    this.firedFromInfinityBow = true;
                    this.pickup = Pickup.DISALLOWED;
                }
            }
        }
    }

    /**
     * Without a weapon neither enchantment check runs, so pickup stays as the vanilla constructor
     * set it.
     */
    public CustomArrowEntity(Level level, LivingEntity shooter, float charge) {
        this(level, shooter, null, charge);
    }

    /**
     * All four keys default to an empty string, which the client recovery in tick reads as nothing
     * to resolve, and IGNITE starts false.
     */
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
     * Copies the tag so later edits to the caller's tag cannot change this arrow; a missing key
     * reads as an empty string and so syncs as an empty slot.
     */
    public void setCustomProperties(CompoundTag nbt) {
        this.customProperties = nbt.copy();
        this.getEntityData().set(FEATHER_KEY, nbt.getString("feather"));
        this.getEntityData().set(SHAFT_KEY, nbt.getString("shaft"));
        this.getEntityData().set(TIP_KEY, nbt.getString("tip"));
        this.getEntityData().set(EFFECT_KEY, nbt.getString("effect"));
        // Eagerly resolve so that getBaseDamage() etc. work before first tick().
        resolveProps();
    }

    /**
     * These read the synced values, so on the client they reflect the keys the server set.
     */
    public String getFeatherKey() { return this.getEntityData().get(FEATHER_KEY); }
    public String getShaftKey()   { return this.getEntityData().get(SHAFT_KEY); }
    public String getTipKey()     { return this.getEntityData().get(TIP_KEY); }
    public String getEffectKey()  { return this.getEntityData().get(EFFECT_KEY); }
    /**
     * Returns the stored tag itself; changing it without calling resolveProps leaves props out of
     * step with it.
     */
    public CompoundTag getCustomProperties() { return this.customProperties; }
    /**
     * A missing modelData key reads as 0.
     */
    public int getModelData() { return this.customProperties.getInt("modelData"); }

    /**
     * Rebuilds props from the tag and resets everything derived from it: bounce count, gravity
     * flag, synced ignite flag and the particle rotation.
     */
    private void resolveProps() {
        this.props = ArrowComponentResolver.resolve(this.customProperties);
        this.propsResolved = true;
        this.remainingBounces = props.bounceCount;
        // Vanilla gravity is turned off whenever a custom multiplier is set, because tick then
        // subtracts 0.05 times the multiplier itself; a multiplier of 0.5 gives 0.025 per tick.
        this.setNoGravity(props.noGravity || props.gravityMultiplier != 1.0f);
        this.getEntityData().set(IGNITE, props.ignite);

        validStages.clear();
        // Stage numbers follow the component slots: 0 feather, 1 shaft, 2 tip, 3 effect; with only
        // feather and tip set the list is [0, 2].
        if (!props.featherKey.isEmpty()) validStages.add(0);
        if (!props.shaftKey.isEmpty()) validStages.add(1);
        if (!props.tipKey.isEmpty()) validStages.add(2);
        if (!props.effectKey.isEmpty()) validStages.add(3);
        // Always keep at least one particle stage.
        if (validStages.isEmpty()) validStages.add(0);
        // Resetting both counters makes the rotation start from the first stage after every
        // resolve.
        particleStageIndex = 0;
        particleTimer = 0;
    }

    @Override
    public float getWaterInertia() {
        // An inertia of 1.0 means no slowdown per tick in water for arrows that pass through it.
        return props.passWater ? 1.0f : super.getWaterInertia();
    }

    /**
     * The order of steps matters: properties must be resolved before the gravity step reads them,
     * and gravity is applied before super.tick so it affects this tick's movement; server-side
     * flight logic runs after super.tick has moved the arrow.
     */
    @Override
    public void tick() {
        // -- Client-side resolver recovery --
        // On the client, customProperties are rebuilt from the synced component keys.
        if (level().isClientSide && !propsResolved) {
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

        // -- Properties fallback --
        if (!propsResolved && !customProperties.isEmpty()) {
            resolveProps();
        }

        // -- Per-arrow gravity multiplier --
        if (!level().isClientSide && !props.noGravity
                && props.gravityMultiplier != 1.0f && !inGround) {
            Vec3 vel = getDeltaMovement();
            setDeltaMovement(vel.x, vel.y - 0.05 * props.gravityMultiplier, vel.z);
        }

        super.tick();

        // Client particles spawn only while the arrow moves faster than 0.01 blocks per tick
        // (squared length above 0.0001).
        if (level().isClientSide && !inGround) {
            Vec3 vel = getDeltaMovement();
            if (vel.lengthSqr() > 0.0001 && ModConfig.get().particlesEnabled) {
                particleTimer++;
                // One particle per interval, cycling stages: with an interval of 2 and stages [0,
                // 2], tick 2 spawns feather, tick 4 tip, tick 6 feather again.
                if (particleTimer >= ModConfig.get().particleSpawnInterval) {
                    particleTimer = 0;
                    if (!validStages.isEmpty()) {
                        int stage = validStages.get(particleStageIndex);
                        spawnSingleParticleForStage(stage);
                        particleStageIndex = (particleStageIndex + 1) % validStages.size();
                    }
                }
            }
        }

        if (!level().isClientSide) {
            // The scale happens after super.tick has moved the arrow, so it changes velocity from
            // the next tick on.
            if (!speedApplied && !inGround) {
                if (props.speedMultiplier != 1.0f) {
                    Vec3 vel = getDeltaMovement();
                    setDeltaMovement(vel.scale(props.speedMultiplier));
                }
                speedApplied = true;
            }

            if (!inGround) {
                flightTicks++;
                if (props.heavyCore) {
                    peakY = Math.max(peakY, getY());
                }
                // After lifetimeTicks airborne ticks the arrow puffs and is discarded; the return
                // skips the rest of the tick, and remove clears any trail lights.
                if (props.hasLifetime && flightTicks >= props.lifetimeTicks) {
                    ((ServerLevel) level()).sendParticles(ParticleTypes.POOF, getX(), getY(), getZ(), 1, 0, 0, 0, 0);
                    discard();
                    return;
                }
            }

            // An arrow that came to rest inside leaves or glass it may pass is un-grounded so it
            // keeps moving.
            if (inGround) {
                BlockPos currentPos = blockPosition();
                BlockState state = level().getBlockState(currentPos);
                boolean isLeaves = state.getBlock() instanceof LeavesBlock;
                boolean isGlass = isGlassBlock(state);

                if ((isLeaves && props.passLeaves) || (isGlass && props.passGlass)) {
                    inGround = false;
                }
            }

            // Pass-water arrows gain 5% speed per tick under 1.5 blocks per tick, so 1.0 grows to
            // 1.05 and then 1.1025; at or above 1.5 speed is left alone.
            if (isInWater() && props.passWater) {
                Vec3 vel = getDeltaMovement();
                if (vel.length() < 1.5) {
                    setDeltaMovement(vel.scale(1.05));
                }
            }

            // Snow melting
            if (props.meltSnow && !inGround && flightTicks % 3 == 0) {
                // Every third airborne tick it scans the 5×5×5 cube around the arrow's block; each
                // snow layer block loses one layer and a single layer becomes air. Full snow
                // blocks are not touched here.
                BlockPos arrowPos = blockPosition();
                int radius = 2;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos checkPos = arrowPos.offset(dx, dy, dz);
                            BlockState checkState = level().getBlockState(checkPos);
                            if (checkState.getBlock() == Blocks.SNOW) {
                                int layers = checkState.getValue(SnowLayerBlock.LAYERS);
                                if (layers > 1) {
                                    level().setBlock(checkPos, checkState.setValue(SnowLayerBlock.LAYERS, layers - 1), 3);
                                } else {
                                    level().setBlock(checkPos, Blocks.AIR.defaultBlockState(), 3);
                                }
                                // A count of 0 sends the offsets as the particle's velocity.
                                ((ServerLevel) level()).sendParticles(ParticleTypes.SNOWFLAKE, checkPos.getX() + 0.5, checkPos.getY() + 0.5, checkPos.getZ() + 0.5, 0, 0, 0.1, 0, 1);
                            }
                        }
                    }
                }
            }

            // Torch place (flight trail): spawn a light block every 3 ticks
            if (props.torchPlace && !inGround) {
                // The timer only advances while airborne, and it resets on reaching 3, so a light
                // is tried every third flight tick.
                lightSpawnTimer++;
                if (lightSpawnTimer >= 3) {
                    lightSpawnTimer = 0;
                    BlockPos lightPos = blockPosition();
                    // Only air is replaced, so no existing block is overwritten; the deadline is
                    // the current flight tick plus LIGHT_DURATION_TICKS.
                    if (level().getBlockState(lightPos).isAir()) {
                        level().setBlock(lightPos, Blocks.LIGHT.defaultBlockState()
                                .setValue(LightBlock.LEVEL, LIGHT_LEVEL), 3);
                        lightBlocks.put(lightPos, flightTicks + LIGHT_DURATION_TICKS);
                    }
                }
            }

            // Cleanup expired flight trail light blocks
            if (!lightBlocks.isEmpty()) {
                List<BlockPos> toRemove = new ArrayList<>();
                for (var entry : lightBlocks.entrySet()) {
                    if (flightTicks >= entry.getValue()) {
                        BlockState ls = level().getBlockState(entry.getKey());
                        // A position is only cleared if it still holds a light block, so anything
                        // placed there since is kept; the entry is dropped either way.
                        if (ls.getBlock() == Blocks.LIGHT) {
                            level().setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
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
        // Only positions that still hold a light block are turned back into air.
        lightBlocks.forEach((lightPos, expiry) -> {
            if (level().getBlockState(lightPos).getBlock() == Blocks.LIGHT) {
                level().setBlock(lightPos, Blocks.AIR.defaultBlockState(), 3);
            }
        });
        lightBlocks.clear();
        super.remove(reason);
    }

    /**
     * Spawns one client particle 0.3 blocks behind the arrow along its motion; each stage returns
     * early when its config flag is off, and a key with no mapping leaves effect null so nothing
     * spawns.
     */
    private void spawnSingleParticleForStage(int stage) {
        Vec3 pos = position().subtract(getDeltaMovement().normalize().scale(0.3));
        ParticleOptions effect = null;

        switch (stage) {
            case 0 -> {
                if (!ModConfig.get().particlesFeather) return;
                if (props.featherKey.equals("minecraft:wheat")) {
                    effect = ParticleTypes.HAPPY_VILLAGER;
                } else if (props.featherKey.equals("minecraft:phantom_membrane")) {
                    effect = ModParticles.CUSTOM_PHANTOM.get();
                }
            }
            case 1 -> {
                if (!ModConfig.get().particlesShaft) return;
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
            }
            case 2 -> {
                if (!ModConfig.get().particlesTip) return;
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
            }
            case 3 -> {
                if (!ModConfig.get().particlesEffect) return;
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
                } else if (eff.equals("minecraft:torch")) {
                    effect = ModParticles.CUSTOM_TORCH.get();
                } else if (eff.equals("minecraft:fire_charge")) {
                    effect = ModParticles.CUSTOM_FIRE_CHARGE.get();
                } else if (eff.equals("minecraft:firework_star")) {
                    effect = ModParticles.CUSTOM_FIREWORK_STAR.get();
                } else if (eff.equals("minecraft:firework_rocket")) {
                    effect = ModParticles.CUSTOM_FIREWORK_ROCKET.get();
                }
            }
        }

        // Null here means the stage's key has no particle mapped.
        if (effect != null) {
            level().addParticle(effect, pos.x, pos.y, pos.z, 0, 0, 0);
        }
    }

    /**
     * Builds a rocket with 1 to 3 explosions, each with a random shape, 1 to 4 dye colours, a 50%
     * chance of 1 to 3 fade colours, and random trail and twinkle flags. The rocket is spawned
     * with a small random drift, within ±0.04 sideways and 0.08 to 0.2 upward.
     */
    private void spawnRandomFirework(double x, double y, double z) {
        if (level().isClientSide) return;
        int explosionCount = 1 + random.nextInt(3);
        List<FireworkExplosion> explosions = new ArrayList<>(explosionCount);
        for (int i = 0; i < explosionCount; i++) {
            FireworkExplosion.Shape shape = FireworkExplosion.Shape.values()[random.nextInt(FireworkExplosion.Shape.values().length)];
            int colorCount = 1 + random.nextInt(4);
            IntArrayList colors = new IntArrayList(colorCount);
            for (int j = 0; j < colorCount; j++) {
                colors.add(DyeColor.values()[random.nextInt(DyeColor.values().length)].getFireworkColor());
            }
            IntArrayList fadeColors = new IntArrayList();
            if (random.nextBoolean()) {
                int fadeCount = 1 + random.nextInt(3);
                for (int j = 0; j < fadeCount; j++) {
                    fadeColors.add(DyeColor.values()[random.nextInt(DyeColor.values().length)].getFireworkColor());
                }
            }
            boolean trail = random.nextBoolean();
            boolean twinkle = random.nextBoolean();
            explosions.add(new FireworkExplosion(shape, colors, fadeColors, trail, twinkle));
        }

        // Build the firework rocket ItemStack with Fireworks component
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);
        // A flight duration of 0 is the lowest a rocket item can carry.
        rocket.set(DataComponents.FIREWORKS, new Fireworks(0, explosions));

        // Spawn a firework rocket entity at the target position
        FireworkRocketEntity firework = new FireworkRocketEntity(level(), x, y, z, rocket);
        firework.setDeltaMovement(
                (random.nextDouble() - 0.5) * 0.08,
                0.08 + random.nextDouble() * 0.12,
                (random.nextDouble() - 0.5) * 0.08
        );
        level().addFreshEntity(firework);
    }

    /**
     * Handles hits on blocks with special projectile behaviour (bells, decorated pots, flower pots).
     *
     * @return true if the arrow was consumed and hit handling should stop; false to continue normally.
     */
    private boolean handleVanillaSpecialBlockHit(BlockState state, BlockHitResult hit) {
        if (state.getBlock() == Blocks.BELL) {
            // Ring the bell and let normal handling continue.
            state.onProjectileHit(level(), state, hit, this);
            return false;
        }

        // removeBlock drops nothing, so the pot's only drop is the four bricks popped here; the
        // arrow is then discarded rather than left to stick.
        if (state.getBlock() == Blocks.DECORATED_POT) {
            BlockPos potPos = hit.getBlockPos();
            level().removeBlock(potPos, false);
            Block.popResource(level(), potPos, new ItemStack(Items.BRICK, 4));
            discard();
            return true;
        }

        // The vanilla projectile hit runs first; if the pot is still there it is destroyed with
        // drops, and the arrow is discarded either way.
        if (state.getBlock() instanceof FlowerPotBlock) {
            state.onProjectileHit(level(), state, hit, this);
            if (!level().getBlockState(hit.getBlockPos()).isAir()) {
                level().destroyBlock(hit.getBlockPos(), true);
            }
            discard();
            return true;
        }

        return false;
    }

    /**
     * Runs server-side effects in priority order. Special blocks, pass-through, bounce, explosion,
     * cobweb, dragon breath and a successful honey swap each return early, so later effects and
     * the vanilla sticking never run for that hit. Fireworks, snow melting, fire, blaze and torch
     * effects fall through and can stack before the arrow sticks.
     */
    @Override
    protected void onHitBlock(BlockHitResult blockHitResult) {
        if (!level().isClientSide) {
            BlockPos pos = blockHitResult.getBlockPos();
            BlockState state = level().getBlockState(pos);

            if (handleVanillaSpecialBlockHit(state, blockHitResult)) {
                return;
            }

            // Leaves or glass the arrow may pass are broken with drops and the arrow flies on with
            // its velocity unchanged.
            if (props.passLeaves || props.passGlass) {
                boolean isLeaves = state.getBlock() instanceof LeavesBlock;
                boolean isGlass = isGlassBlock(state);
                if ((isLeaves && props.passLeaves) || (isGlass && props.passGlass)) {
                    level().destroyBlock(pos, true);
                    inGround = false;
                    return;
                }
            }

            // Matches a water block or any state holding water, such as a waterlogged block, so
            // pass-water arrows never stick in them.
            if (props.passWater && (state.getBlock() == Blocks.WATER || state.getFluidState().is(FluidTags.WATER))) {
                inGround = false;
                return;
            }

            boolean isLeaves = state.getBlock() instanceof LeavesBlock;
            boolean isGlass = isGlassBlock(state);
            if ((isLeaves && props.passLeaves) || (isGlass && props.passGlass)) {
                inGround = false;
                setDeltaMovement(getDeltaMovement().scale(0.8));
                return;
            }

            // Reflects the velocity part across the hit face with 0.6 restitution: a hit on a top
            // face with y velocity -1.0 leaves at +0.6. Once remainingBounces reaches zero, hits
            // fall through to the later effects.
            if (props.bouncy && remainingBounces > 0) {
                Direction direction = blockHitResult.getDirection();
                Vec3 vel = getDeltaMovement();
                switch (direction.getAxis()) {
                    case X -> setDeltaMovement(-vel.x * 0.6, vel.y, vel.z);
                    case Y -> setDeltaMovement(vel.x, -vel.y * 0.6, vel.z);
                    case Z -> setDeltaMovement(vel.x, vel.y, -vel.z * 0.6);
                }
                inGround = false;
                remainingBounces--;
                return;
            }

            // The radius grows 0.3 per second of flight and is capped at 5: power 2 after 40 ticks
            // gives 2.6, and power 4 after 100 ticks gives 5.5, capped to 5.
            if (props.explosive && !hitEntity) {
                float baseRadius = props.explosionPower;
                float extraRadius = (flightTicks / 20.0f) * 0.3f;
                float finalRadius = Math.min(baseRadius + extraRadius, 5.0f);
                level().explode(this, getX(), getY(), getZ(), finalRadius, Level.ExplosionInteraction.MOB);
                discard();
                return;
            }

            // The firework does not end hit handling, so later effects and sticking still follow.
            if (props.fireworkRocket) {
                spawnRandomFirework(getX(), getY(), getZ());
            }

            if (props.spawnCobweb) {
                BlockPos center = blockHitResult.getBlockPos();
                // cobwebRadius r covers a (2r+1)×(2r+1) square in the hit block's layer. Only air
                // is filled, and each web is cleared cobwebDuration ticks later by the server tick
                // (a cobweb's own block tick does nothing).
                for (int dx = -props.cobwebRadius; dx <= props.cobwebRadius; dx++) {
                    for (int dz = -props.cobwebRadius; dz <= props.cobwebRadius; dz++) {
                        BlockPos p = center.offset(dx, 0, dz);
                        if (level().getBlockState(p).isAir()) {
                            level().setBlock(p, Blocks.COBWEB.defaultBlockState(), 3);
                            // Only positions that were air are recorded; the deadline is game time
                            // plus cobwebDuration, and webbing a tracked position again overwrites
                            // its deadline.
                            TEMPORARY_COBWEBS.computeIfAbsent((ServerLevel) level(), ignored -> new HashMap<>())
                                    .put(p.immutable(), level().getGameTime() + props.cobwebDuration);
                        }
                    }
                }
                // The arrow is discarded even when no air was found to web.
                discard();
                return;
            }

            if (props.dragonBreath) {
                // The cloud is centred on the hit block rather than on the arrow's own position.
                spawnDragonCloud(
                        blockHitResult.getBlockPos().getX() + 0.5,
                        blockHitResult.getBlockPos().getY() + 0.5,
                        blockHitResult.getBlockPos().getZ() + 0.5);
                discard();
                return;
            }

            // A snow layer loses one layer (the last becomes air) and a full snow block drops to 7
            // layers; other blocks are unchanged.
            if (props.meltSnow) {
                if (state.getBlock() == Blocks.SNOW) {
                    int layers = state.getValue(SnowLayerBlock.LAYERS);
                    if (layers > 1) {
                        level().setBlock(pos, state.setValue(SnowLayerBlock.LAYERS, layers - 1), 3);
                    } else {
                        level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                    }
                } else if (state.getBlock() == Blocks.SNOW_BLOCK) {
                    level().setBlock(pos, Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 7), 3);
                }
            }

            if (props.igniteGround) {
                // With size 4, lo is -2 and hi is 1, so the cube spans four blocks per axis,
                // reaching one block further on the negative side than the positive.
                int size = 4;
                int lo = -(size / 2);
                int hi = lo + size - 1;
                for (int dx = lo; dx <= hi; dx++) {
                    for (int dy = lo; dy <= hi; dy++) {
                        for (int dz = lo; dz <= hi; dz++) {
                            BlockPos checkPos = pos.offset(dx, dy, dz);
                            BlockState checkState = level().getBlockState(checkPos);
                            // Each block in the cube has a 15% chance to qualify if it is
                            // flammable or solid; fire goes in the block above and only into air.
                            if (random.nextFloat() < 0.15f && (isFlammableBlock(checkState) || checkState.isSolid())) {
                                BlockPos firePos = checkPos.above();
                                if (level().getBlockState(firePos).isAir()) {
                                    level().setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
                                }
                            }
                        }
                    }
                }
            }

            if (props.replaceBlockWithHoney) {
                // The arrow is discarded only if at least one block newly turned to honey; if
                // nothing was replaced, or only timers were refreshed, handling continues to the
                // later effects.
                boolean replacedAnyBlock = replaceBlocksWithTemporaryHoney(pos);
                if (replacedAnyBlock) {
                    discard();
                    return;
                }
            }

            if (props.blazeIgniteBlocks) {
                // The lava particles are spread within ±1 block of a point 1.5 blocks back along
                // the arrow's motion.
                Vec3 posBehind = this.position().subtract(this.getDeltaMovement().normalize().scale(1.5));
                double x = posBehind.x;
                double y = posBehind.y;
                double z = posBehind.z;
                for (int i = 0; i < 40; i++) {
                    double ox = (random.nextDouble() - 0.5) * 2.0;
                    double oy = (random.nextDouble() - 0.5) * 2.0;
                    double oz = (random.nextDouble() - 0.5) * 2.0;
                    ((ServerLevel) level()).sendParticles(ParticleTypes.LAVA, x + ox, y + oy, z + oz, 1, 0, 0, 0, 0);
                }
                level().playSound(null, pos.getX(), pos.getY(), pos.getZ(),
                        SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 1.0f, 1.0f);

                // Flammable blocks in the 5×5×5 cube each get a 25% chance of fire in the air
                // above them.
                int radius = 2;
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            BlockPos checkPos = pos.offset(dx, dy, dz);
                            BlockState checkState = level().getBlockState(checkPos);
                            if (isFlammableBlock(checkState) && random.nextFloat() < 0.25f) {
                                BlockPos firePos = checkPos.above();
                                if (level().getBlockState(firePos).isAir()) {
                                    level().setBlock(firePos, Blocks.FIRE.defaultBlockState(), 3);
                                }
                            }
                        }
                    }
                }
            }

            if (props.torchPlace) {
                // Clean up flight trail lights before placing the final torch
                for (var entry : lightBlocks.entrySet()) {
                    BlockState ls = level().getBlockState(entry.getKey());
                    if (ls.getBlock() == Blocks.LIGHT) {
                        level().setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
                    }
                }
                lightBlocks.clear();
                // The torch goes in the block next to the hit face, and only if that block is air.
                BlockPos torchPos = pos.relative(blockHitResult.getDirection());
                if (level().getBlockState(torchPos).isAir()) {
                    level().setBlock(torchPos, Blocks.TORCH.defaultBlockState(), 3);
                    ((ServerLevel) level()).sendParticles(ParticleTypes.GLOW, torchPos.getX() + 0.5, torchPos.getY() + 0.5, torchPos.getZ() + 0.5, 1, 0, 0, 0, 0);
                }
            }
        }

        // Reached on the client for every block hit and on the server only by the fall-through
        // effects.
        super.onHitBlock(blockHitResult);
    }

    /**
     * Returns false on a client level, where no honey is placed.
     */
    private boolean replaceBlocksWithTemporaryHoney(BlockPos center) {
        if (level() instanceof ServerLevel serverLevel) {
            return replaceBlocksWithTemporaryHoney(serverLevel, center);
        }
        return false;
    }

    /**
     * Looks at the 3×3 square in the hit block's own layer (the dy loop only visits 0). Each
     * candidate must pass every filter below; a block already in the map only has its timer
     * refreshed. Returns true only when at least one block was newly turned to honey.
     */
    private static boolean replaceBlocksWithTemporaryHoney(ServerLevel level, BlockPos center) {
        int radius = 1;

        boolean replacedAnyBlock = false;
        long restoreAt = level.getGameTime() + HONEY_RESTORE_DELAY_TICKS;
        Map<BlockPos, TemporaryHoneyBlock> temporaryBlocks =
                TEMPORARY_HONEY_BLOCKS.computeIfAbsent(level, ignored -> new HashMap<>());

        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = 0; dy <= 0; dy++) {
                    BlockPos targetPos = center.offset(dx, dy, dz);
                    BlockState targetState = level.getBlockState(targetPos);

                    // Skip air, bedrock, fluids, honey, farmland, deepslate and glass panes
                    if (targetState.isAir() ||
                            targetState.getBlock() == Blocks.BEDROCK ||
                            targetState.getBlock() == Blocks.WATER ||
                            targetState.getBlock() == Blocks.LAVA ||
                            targetState.getBlock() == Blocks.HONEY_BLOCK ||
                            targetState.getBlock() == Blocks.FARMLAND ||
                            targetState.getBlock() == Blocks.DEEPSLATE ||
                            targetState.getBlock() == Blocks.COBBLED_DEEPSLATE ||
                            isGlassPaneBlock(targetState)) {
                        continue;
                    }
                    // Blocks tagged as needing an iron or diamond tool are left alone as well.
                    if (targetState.is(BlockTags.NEEDS_IRON_TOOL) ||
                            targetState.is(BlockTags.NEEDS_DIAMOND_TOOL)) {
                        continue;
                    }

                    // Skip blocks with block entities (chests, furnaces, etc.)
                    if (level.getBlockEntity(targetPos) != null) {
                        // Any block entity disqualifies a block, since its contents could not be
                        // brought back by restoring only a state.
                        continue;
                    }

                    // Skip multi-block structures (fences, walls, iron bars, etc.)
                    if (isMultiBlockStructure(level, targetPos, targetState)) {
                        continue;
                    }

                    // Skip blocks that connect to neighboring blocks
                    if (hasConnectingNeighbor(level, targetPos)) {
                        continue;
                    }

                    // The key is made immutable so later lookups by position keep matching.
                    BlockPos immutablePos = targetPos.immutable();
                    TemporaryHoneyBlock existing = temporaryBlocks.get(immutablePos);
                    // The stored originalState is kept because the block there is now honey;
                    // saving the current state would make honey permanent.
                    if (existing != null) {
                        // Refresh timer when an already replaced block is hit again.
                        temporaryBlocks.put(immutablePos, new TemporaryHoneyBlock(existing.originalState(), restoreAt));
                    } else {
                        temporaryBlocks.put(
                                immutablePos,
                                new TemporaryHoneyBlock(normalizeHoneyRestoreState(targetState), restoreAt)
                        );
                        // Replace with honey block
                        level.setBlock(immutablePos, Blocks.HONEY_BLOCK.defaultBlockState(), 3);
                        replacedAnyBlock = true;
                        // Spawn honey particles
                        level.sendParticles(ParticleTypes.ITEM_SLIME,
                                immutablePos.getX() + 0.5, immutablePos.getY() + 0.5, immutablePos.getZ() + 0.5,
                                1, 0, 0, 0, 0);
                    }

                }
            }
        }

        return replacedAnyBlock;
    }

    /**
     * This runs after every server tick and checks each loaded level's pending honey restores and
     * cobwebs.
     */
    private static void onServerTick(ServerTickEvent.Post event) {
        var server = event.getServer();
        for (ServerLevel level : server.getAllLevels()) {
            restoreTemporaryHoneyBlocks(level);
            clearTemporaryCobwebs(level);
        }
    }

    /** A web whose time has come is removed if it is still a cobweb, and dropped from the map either way. */
    private static void clearTemporaryCobwebs(ServerLevel level) {
        Map<BlockPos, Long> cobwebs = TEMPORARY_COBWEBS.get(level);
        if (cobwebs == null) {
            return;
        }
        // A web is kept until its deadline; removeIf is safe to use while walking the entry set.
        cobwebs.entrySet().removeIf(entry -> {
            if (level.getGameTime() < entry.getValue()) {
                return false;
            }
            if (level.getBlockState(entry.getKey()).getBlock() == Blocks.COBWEB) {
                level.removeBlock(entry.getKey(), false);
            }
            return true;
        });
    }

    /**
     * Puts the original state back, then lifts any non-spectator player whose box overlaps the
     * restored block's collision box. The lift goes to the first of up to eight blocks above with
     * an empty collision shape, and vertical speed is zeroed. Example: stone back at y 64 with a
     * player's feet at 64.2 and air at 65 sets the player to y 65.0. If all eight are solid the
     * player stays put.
     */
    private static void restoreTemporaryHoneyBlockSafely(ServerLevel level, BlockPos blockPos, BlockState originalState) {
        level.setBlock(blockPos, originalState, 3);

        VoxelShape restoredShape = originalState.getCollisionShape(level, blockPos);
        // Blocks with no collision shape cannot trap a player, so there is nothing more to check.
        if (restoredShape.isEmpty()) {
            return;
        }
        // The shape's bounds are local to the block, so they are moved to world coordinates before
        // testing overlap.
        AABB restoredBox = restoredShape.bounds().move(blockPos.getX(), blockPos.getY(), blockPos.getZ());

        for (Player player : level.players()) {
            if (player.isSpectator()) {
                continue;
            }
            AABB playerBox = player.getBoundingBox();
            if (!playerBox.intersects(restoredBox)) {
                continue;
            }

            // Move player to first free position if restored block collides with them.
            double safeY = player.getY();
            BlockPos candidate = blockPos.above();
            for (int i = 0; i < 8; i++) {
                VoxelShape candidateShape = level.getBlockState(candidate).getCollisionShape(level, candidate);
                if (candidateShape.isEmpty()) {
                    safeY = candidate.getY();
                    break;
                }
                candidate = candidate.above();
            }
            // Only upward moves are made, so a player already above the chosen height is never
            // pulled down.
            if (safeY > player.getY()) {
                player.setPos(player.getX(), safeY, player.getZ());
                player.setDeltaMovement(player.getDeltaMovement().x, 0.0, player.getDeltaMovement().z);
            }
        }
    }

    /**
     * Due entries whose block is still honey with no block entity are restored; due entries where
     * something else now stands are dropped untouched. Entries not yet due stay for later ticks.
     */
    private static void restoreTemporaryHoneyBlocks(ServerLevel level) {
        Map<BlockPos, TemporaryHoneyBlock> temporaryBlocks = TEMPORARY_HONEY_BLOCKS.get(level);
        if (temporaryBlocks == null || temporaryBlocks.isEmpty()) {
            return;
        }

        long gameTime = level.getGameTime();
        Iterator<Map.Entry<BlockPos, TemporaryHoneyBlock>> iterator = temporaryBlocks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BlockPos, TemporaryHoneyBlock> entry = iterator.next();
            BlockPos blockPos = entry.getKey();
            TemporaryHoneyBlock temporary = entry.getValue();

            if (gameTime < temporary.restoreAt()) {
                continue;
            }

            BlockState currentState = level.getBlockState(blockPos);
            if (currentState.getBlock() == Blocks.HONEY_BLOCK && level.getBlockEntity(blockPos) == null) {
                // Keep properties like FACING/HALF when restoring.
                restoreTemporaryHoneyBlockSafely(level, blockPos, temporary.originalState());
            }
            // Removing through the iterator is what allows deleting entries during the walk.
            iterator.remove();
        }

        // An empty map is removed so the level no longer holds an entry in the weak map.
        if (temporaryBlocks.isEmpty()) {
            TEMPORARY_HONEY_BLOCKS.remove(level);
        }
    }

    /**
     * Check if a block is a multi-block structure piece.
     * Returns true for fences, walls, iron bars, bed halves, doors (both halves), tall flowers, chests, etc.
     */
    private static boolean isMultiBlockStructure(ServerLevel level, BlockPos pos, BlockState state) {
        // Fences and walls
        if (state.is(BlockTags.FENCES) || state.is(BlockTags.WALLS) ||
                state.getBlock() instanceof FenceBlock ||
                state.getBlock() instanceof WallBlock) {
            return true;
        }

        // Iron bars and chains
        if (state.getBlock() instanceof IronBarsBlock ||
                state.getBlock() instanceof ChainBlock) {
            return true;
        }

        // Beds (both halves)
        if (state.getBlock() instanceof BedBlock) {
            return true;
        }

        // Doors (both halves)
        if (state.getBlock() instanceof DoorBlock) {
            return true;
        }

        // Tall flowers and other 2-high plants
        if (state.getBlock() instanceof DoublePlantBlock ||
                state.getBlock() instanceof TallFlowerBlock) {
            return true;
        }

        // Chests
        if (state.getBlock() instanceof ChestBlock) {
            return true;
        }

        return false;
    }

    /**
     * Check if a block has neighboring blocks that it connects to.
     * Fences/walls/iron bars/chains connect to certain block types and create client-side model pieces.
     */
    private static boolean hasConnectingNeighbor(ServerLevel level, BlockPos pos) {
        // Check all 4 horizontal neighbors
        return isConnectingBlock(level.getBlockState(pos.north())) ||
               isConnectingBlock(level.getBlockState(pos.south())) ||
               isConnectingBlock(level.getBlockState(pos.east())) ||
               isConnectingBlock(level.getBlockState(pos.west()));
    }

    /**
     * Check if a block state can connect to fences/walls/iron bars/chains.
     * Includes fence/wall blocks, iron bars, chains, and their variants.
     * Uses block tags when available, fallback to explicit block checks.
     */
    private static boolean isConnectingBlock(BlockState state) {
        // Fences and walls (via tags)
        if (state.is(BlockTags.FENCES) || state.is(BlockTags.WALLS)) {
            return true;
        }
        
        // Explicit instanceof checks catch fences/walls that don't carry the tags
        if (state.getBlock() instanceof FenceBlock || state.getBlock() instanceof WallBlock ||
        		state.getBlock() instanceof IronBarsBlock || state.getBlock() instanceof ChainBlock) {
        	return true;
        }
        return false;
    }

    /**
     * Check if a block is a glass pane (must be protected from replacement)
     */
    private static boolean isGlassPaneBlock(BlockState state) {
        // Compares exact block identity, so only the plain pane and the sixteen stained panes
        // listed match.
        return state.getBlock() == Blocks.GLASS_PANE ||
               state.getBlock() == Blocks.WHITE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.ORANGE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.MAGENTA_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.LIGHT_BLUE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.YELLOW_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.LIME_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.PINK_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.GRAY_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.LIGHT_GRAY_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.CYAN_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.PURPLE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.BLUE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.BROWN_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.GREEN_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.RED_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.BLACK_STAINED_GLASS_PANE;
    }

    /**
     * Matches plain glass, the sixteen stained glasses and all their panes by exact identity; any
     * block not listed returns false.
     */
    private boolean isGlassBlock(BlockState state) {
        return state.getBlock() == Blocks.GLASS ||
               state.getBlock() == Blocks.GLASS_PANE ||
               state.getBlock() == Blocks.WHITE_STAINED_GLASS ||
               state.getBlock() == Blocks.WHITE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.ORANGE_STAINED_GLASS ||
               state.getBlock() == Blocks.ORANGE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.MAGENTA_STAINED_GLASS ||
               state.getBlock() == Blocks.MAGENTA_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.LIGHT_BLUE_STAINED_GLASS ||
               state.getBlock() == Blocks.LIGHT_BLUE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.YELLOW_STAINED_GLASS ||
               state.getBlock() == Blocks.YELLOW_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.LIME_STAINED_GLASS ||
               state.getBlock() == Blocks.LIME_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.PINK_STAINED_GLASS ||
               state.getBlock() == Blocks.PINK_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.GRAY_STAINED_GLASS ||
               state.getBlock() == Blocks.GRAY_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.LIGHT_GRAY_STAINED_GLASS ||
               state.getBlock() == Blocks.LIGHT_GRAY_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.CYAN_STAINED_GLASS ||
               state.getBlock() == Blocks.CYAN_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.PURPLE_STAINED_GLASS ||
               state.getBlock() == Blocks.PURPLE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.BLUE_STAINED_GLASS ||
               state.getBlock() == Blocks.BLUE_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.BROWN_STAINED_GLASS ||
               state.getBlock() == Blocks.BROWN_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.GREEN_STAINED_GLASS ||
               state.getBlock() == Blocks.GREEN_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.RED_STAINED_GLASS ||
               state.getBlock() == Blocks.RED_STAINED_GLASS_PANE ||
               state.getBlock() == Blocks.BLACK_STAINED_GLASS ||
               state.getBlock() == Blocks.BLACK_STAINED_GLASS_PANE;
    }

    private boolean isFlammableBlock(BlockState state) {
        // Flammable here means tagged logs, planks, leaves, wooden fences, slabs or stairs, plus
        // bookshelf, chest and barrel.
        return state.is(BlockTags.LOGS) || state.is(BlockTags.PLANKS) ||
               state.is(BlockTags.LEAVES) || state.is(BlockTags.WOODEN_FENCES) ||
               state.is(BlockTags.WOODEN_SLABS) || state.is(BlockTags.WOODEN_STAIRS) ||
               state.getBlock() == Blocks.BOOKSHELF || state.getBlock() == Blocks.CHEST ||
               state.getBlock() == Blocks.BARREL;
    }

    /**
     * On the client only the vanilla hit runs. On the server a living target gets armour piercing
     * and shield breaking around the vanilla hit, then bonus damage, fire, status effects and the
     * other component effects in order; teleport returns early. A non-living entity only gets the
     * vanilla hit.
     */
    @Override
    protected void onHitEntity(EntityHitResult entityHitResult) {
        // Set before the side check, so both sides mark the hit.
        hitEntity = true;
        if (level().isClientSide) {
            super.onHitEntity(entityHitResult);
            return;
        }

        Entity entity = entityHitResult.getEntity();

                if (entity instanceof LivingEntity target) {
            boolean armorPiercing = props.armorPiercing;
            AttributeInstance armorAttr = target.getAttribute(Attributes.ARMOR);
            AttributeInstance toughnessAttr = target.getAttribute(Attributes.ARMOR_TOUGHNESS);
            double savedArmorBase = 0.0D;
            double savedToughnessBase = 0.0D;
            List<AttributeModifier> savedArmorModifiers = new ArrayList<>();
            List<AttributeModifier> savedToughnessModifiers = new ArrayList<>();

            // Modifiers are saved as a list and removed by id, then the base is zeroed, so the
            // vanilla hit sees zero armour and toughness.
            if (armorPiercing) {
                // Armor-piercing temporarily strips all armor and toughness for this hit.
                if (armorAttr != null) {
                    savedArmorBase = armorAttr.getBaseValue();
                    savedArmorModifiers.addAll(armorAttr.getModifiers());
                    savedArmorModifiers.forEach(mod -> armorAttr.removeModifier(mod.id()));
                    armorAttr.setBaseValue(0.0D);
                }
                if (toughnessAttr != null) {
                    savedToughnessBase = toughnessAttr.getBaseValue();
                    savedToughnessModifiers.addAll(toughnessAttr.getModifiers());
                    savedToughnessModifiers.forEach(mod -> toughnessAttr.removeModifier(mod.id()));
                    toughnessAttr.setBaseValue(0.0D);
                }
            }

            // The shield in the hand that was blocking is put on cooldown, for 100 ticks.
            if (props.shieldBreak && target.isBlocking()) {
                // Stopping item use first means the vanilla hit that follows finds the target no
                // longer blocking.
                target.stopUsingItem();
                if (target instanceof Player blockingPlayer) {
                    ItemStack shield = blockingPlayer.getItemInHand(blockingPlayer.getUsedItemHand());
                    if (!shield.isEmpty()) {
                        blockingPlayer.getCooldowns().addCooldown(shield.getItem(), 100);
                    }
                }
                level().playSound(null, target.getX(), target.getY(), target.getZ(),
                        SoundEvents.SHIELD_BREAK, SoundSource.PLAYERS, 1.0f, 1.0f);
            }

            // The finally block restores armour and toughness even if the vanilla hit throws.
            try {
                super.onHitEntity(entityHitResult);
            } finally {
                if (armorPiercing) {
                    // Restore the saved base values and modifiers.
                    if (armorAttr != null) {
                        armorAttr.setBaseValue(savedArmorBase);
                        // The saved modifiers are re-added as transient ones, the kind worn
                        // equipment gives, so they are not written into the entity's save.
                        savedArmorModifiers.forEach(armorAttr::addTransientModifier);
                    }
                    if (toughnessAttr != null) {
                        toughnessAttr.setBaseValue(savedToughnessBase);
                        savedToughnessModifiers.forEach(toughnessAttr::addTransientModifier);
                    }
                }
            }

            // Piglin pacification: gold-tipped arrow calms neutral piglins (no aggro)
            lastHitWasGoldTip = "minecraft:gold_ingot".equals(customProperties.getString("tip"));
            // A box 128 blocks larger on every side of the target is searched, and every piglin
            // found loses its anger and attack memories and its current target.
            if (lastHitWasGoldTip && target instanceof Piglin) {
                // Clear piglins within an enlarged radius around the hit point so nearby piglins also take the gold effect.
                List<Piglin> piglins =
                        level().getEntitiesOfClass(Piglin.class,
                                target.getBoundingBox().inflate(128.0D), piglin -> true);
                for (Piglin p : piglins) {
                    p.getBrain().eraseMemory(MemoryModuleType.ANGRY_AT);
                    p.getBrain().eraseMemory(MemoryModuleType.ATTACK_TARGET);
                    p.setTarget(null);
                }
            }

            // The bonus sums both damage fields plus any heavy-core height bonus, and it is taken
            // straight from health, so armour does not reduce it.
            float componentBonus = props.bonusDamage + props.bonusDamageFloat;

            if (props.heavyCore) {
                // Height is measured from the arrow's peak to the target's feet: peak 80, target
                // 70, multiplier 0.5, cap 4 gives 10 × 0.5 = 5, capped to 4.
                double fallHeight = Math.max(0.0, peakY - target.getY());
                float heavyCoreBonus = (float) Math.min(
                        fallHeight * props.heavyCoreHeightMultiplier, props.heavyCoreMaxBonus);
                componentBonus += heavyCoreBonus;
            }

            // Dealt only when the vanilla hit landed: that hit removes the (non-piercing) arrow,
            // while a refused one (shield, invulnerable target) leaves it in play.
            if (componentBonus > 0 && isRemoved()) {
                float newHealth = Math.max(0.0f, target.getHealth() - componentBonus);
                target.setHealth(newHealth);
                if (newHealth <= 0.0f) {
                    // A dying target refuses any further hurt, so its death (event, drops, kill
                    // credit) is run directly. The arrow as source keeps the death message and
                    // player credit.
                    target.die(damageSources().arrow(this, this.getOwner()));
                } else {
                    // Play normal arrow hit sound for the bonus damage
                    level().playSound(null, target.getX(), target.getY(), target.getZ(),
                            SoundEvents.ARROW_HIT, target.getSoundSource(), 1.0f, 1.0f);
                }
            }

            // Fire time is ignite ticks plus 60 for ground ignition, for example 100 + 60 = 160,
            // and it replaces the target's current fire time rather than adding to it.
            int totalFireTicks = 0;
            if (props.ignite) {
                totalFireTicks += props.igniteTicks;
            }
            if (props.igniteGround) {
                totalFireTicks += 60;
            }
            if (totalFireTicks > 0) {
                target.setRemainingFireTicks(totalFireTicks);
            }

            if (props.slowTarget) {
                // This slowness uses amplifier 1 (Slowness II); slowTargetEffect below adds a
                // second one with its own duration and amplifier.
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, props.slowDuration, 1));
            }

            if (props.darknessTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.DARKNESS, props.darknessDuration, 0));
            }
            if (props.glowTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.GLOWING, props.glowDuration, 0));
            }
            if (props.blindTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, props.blindDuration, 0));
            }
            if (props.weakenTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, props.weakenDuration, props.weakenAmplifier));
            }
            if (props.poisonTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.POISON, props.poisonDuration, props.poisonAmplifier));
            }
            if (props.nauseaTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, props.nauseaDuration, 0));
            }
            if (props.slowTargetEffect) {
                target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, props.slowTargetEffectDuration, props.slowTargetEffectAmplifier));
            }
            if (props.hungerTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.HUNGER, props.hungerDuration, 0));
            }
            if (props.levitateTarget) {
                target.addEffect(new MobEffectInstance(MobEffects.LEVITATION, props.levitateDuration, 0));
            }

            if (props.summonLightning) {
                // The bolt is placed at the target's feet with no owner set here.
                LightningBolt lightning = new LightningBolt(EntityType.LIGHTNING_BOLT, level());
                lightning.setPos(target.getX(), target.getY(), target.getZ());
                level().addFreshEntity(lightning);
            }
            // Extra effects listed in the tag are applied after the built-in ones.
            applyPotionEffects(target);

            if (props.windCharge) {
                if (props.windChargeDamage > 0) {
                    // The vanilla hit this tick started the target's hit cooldown, which would
                    // swallow this extra damage, so the cooldown is cleared first (likewise below).
                    target.invulnerableTime = 0;
                    target.hurt(damageSources().sonicBoom(this), props.windChargeDamage);
                }
                // Knockback is centred on the target, so the target itself and anyone near it
                // except the owner are pushed.
                applyWindKnockback(target.position(), props.windChargeRadius, props.windChargeKnockback);
            }
            // The bonus hit is explosion damage credited to the owner. The smaller entity
            // explosion radius is power × 0.5 plus 0.2 per second of flight, capped at 3: power 4
            // after 30 ticks gives 2.3. The second reset lets the explosion's own damage land
            // after that hurt call.
            if (props.explosive) {
                target.invulnerableTime = 0;
                target.hurt(damageSources().explosion(this, this.getOwner()),
                        props.explosionEntityBonus);
                float finalRadius = Math.min(props.explosionPower * 0.5f + (flightTicks / 20.0f) * 0.2f, 3.0f);
                target.invulnerableTime = 0;
                level().explode(this, getX(), getY(), getZ(), finalRadius, Level.ExplosionInteraction.MOB);
                discard();
            }

            if (props.dragonBreath) {
                spawnDragonCloud(target.getX(), target.getY(), target.getZ());
                // Handling continues after the discard, so later effects in this method still
                // apply.
                discard();
            }

            // Walks down from the target's block until a solid one and stands the owner on top of
            // it: a target at y 70.3 over air at 70 and 69 with solid ground at 68 lands the
            // player at y 69. If the first block is already solid, the target's own y is kept. The
            // return skips every later effect.
            if (props.teleportShooter && this.getOwner() instanceof Player player) {
                double teleportX = target.getX();
                double teleportY = target.getY();
                double teleportZ = target.getZ();
                // Find safe ground to stand on, player stands ON the block at groundPos + 1
                BlockPos groundPos = BlockPos.containing(teleportX, teleportY, teleportZ);
                while (teleportY > 0 && !level().getBlockState(groundPos).isSolid()) {
                    groundPos = groundPos.below();
                    teleportY = groundPos.getY() + 1;
                }
                player.teleportTo(teleportX, teleportY, teleportZ);
                ((ServerLevel) level()).sendParticles(ParticleTypes.PORTAL, target.getX(), target.getY() + 0.5, target.getZ(), 0, 0, 0.5, 0, 1);
                discard();
                return;
            }

            if (props.pullEntity && this.getOwner() instanceof Player pullPlayer) {
                // The pull is horizontal toward the owner with a fixed upward 0.5; strength is the
                // smaller of fishingRodPullStrength and 0.2 per block, so at 10 blocks with a
                // strength of 1.5 it is min(1.5, 2.0) = 1.5. Targets within 2 blocks are not
                // pulled.
                Vec3 pullDir = pullPlayer.position().subtract(target.position()).normalize();
                double distance = target.distanceTo(pullPlayer);
                if (distance > 2.0) {
                    double pullStrength = Math.min(props.fishingRodPullStrength, distance * 0.2);
                    target.setDeltaMovement(pullDir.x * pullStrength, 0.5, pullDir.z * pullStrength);
                    target.hasImpulse = true;
                    ((ServerLevel) level()).sendParticles(ParticleTypes.FISHING, target.getX(), target.getY() + 0.5, target.getZ(), 1, 0, 0, 0, 0);
                }
            }

            if (props.chainDamage) {
                ModConfig cfg = ModConfig.get();
                // Nearby living entities within chainDamageRadius, except the owner, the target
                // and spectators, are gathered; the target is put first and at most
                // chainBindMaxTargets of them are bound, all to the target's position.
                List<LivingEntity> targets = new ArrayList<>(level().getEntitiesOfClass(LivingEntity.class, target.getBoundingBox().inflate(cfg.chainDamageRadius),
                        nearby -> nearby != getOwner() && nearby != target && !nearby.isSpectator()));
                // Priority: hit target first, then nearby
                targets.add(0, target);
                int maxTargets = Math.min(cfg.chainBindMaxTargets, targets.size());
                Vec3 anchor = target.position();

                for (int i = 0; i < maxTargets; i++) {
                    LivingEntity e = targets.get(i);
                    // Bind to the hit target's position
                    ChainBindManager.bind(e, anchor, cfg.chainBindDurationTicks);
                    ((ServerLevel) level()).sendParticles(ParticleTypes.ELECTRIC_SPARK, e.getX(), e.getY() + 0.5, e.getZ(), 1, 0, 0, 0, 0);
                }
            }

            // Random potion effect
            if (props.randomPotion) {
                // Thirty-one effects, any of them helpful or harmful, are picked uniformly.
                List<Holder<MobEffect>> effects = List.of(
                        MobEffects.MOVEMENT_SPEED,
                        MobEffects.MOVEMENT_SLOWDOWN,
                        MobEffects.DIG_SPEED,
                        MobEffects.DAMAGE_BOOST,
                        MobEffects.HEAL,
                        MobEffects.HARM,
                        MobEffects.JUMP,
                        MobEffects.CONFUSION,
                        MobEffects.REGENERATION,
                        MobEffects.DAMAGE_RESISTANCE,
                        MobEffects.FIRE_RESISTANCE,
                        MobEffects.WATER_BREATHING,
                        MobEffects.INVISIBILITY,
                        MobEffects.BLINDNESS,
                        MobEffects.NIGHT_VISION,
                        MobEffects.HUNGER,
                        MobEffects.WEAKNESS,
                        MobEffects.POISON,
                        MobEffects.WITHER,
                        MobEffects.HEALTH_BOOST,
                        MobEffects.ABSORPTION,
                        MobEffects.SATURATION,
                        MobEffects.GLOWING,
                        MobEffects.LEVITATION,
                        MobEffects.LUCK,
                        MobEffects.SLOW_FALLING,
                        MobEffects.CONDUIT_POWER,
                        MobEffects.DOLPHINS_GRACE,
                        MobEffects.BAD_OMEN,
                        MobEffects.HERO_OF_THE_VILLAGE,
                        MobEffects.DARKNESS
                );

                Holder<MobEffect> randomEffect = effects.get(random.nextInt(effects.size()));
                // Duration is 100 to 299 ticks and amplifier 0 to 2.
                int duration = 100 + random.nextInt(200);
                int amplifier = random.nextInt(3);
                target.addEffect(new MobEffectInstance(randomEffect, duration, amplifier));
            }

            if (props.fireCharge) {
                target.invulnerableTime = 0;
                // The explosion is centred on the target, and the fire time set afterwards
                // replaces any value set earlier in this method.
                level().explode(this, target.getX(), target.getY(), target.getZ(),
                        props.fireChargeExplosionPower, Level.ExplosionInteraction.MOB);
                target.setRemainingFireTicks(props.fireChargeFireTicks);
            }

            if (props.fireworkStar) {
                // Star and rocket are separate checks, so an arrow with both spawns two fireworks
                // and deals both damages.
                spawnRandomFirework(target.getX(), target.getY(), target.getZ());
                target.invulnerableTime = 0;
                target.hurt(damageSources().explosion(this, this.getOwner()), props.fireworkStarDamage);
            }

            if (props.fireworkRocket) {
                spawnRandomFirework(target.getX(), target.getY(), target.getZ());
                target.invulnerableTime = 0;
                target.hurt(damageSources().explosion(this, this.getOwner()), props.fireworkRocketDamage);
            }

            // Bonus experience goes to a player owner only if the target's health is at zero by
            // this point.
            if (props.bonusExpKill > 0 && target.getHealth() <= 0 && this.getOwner() instanceof Player expPlayer) {
                expPlayer.giveExperiencePoints(props.bonusExpKill);
            }

            // Advancement trigger: arrow kill
            if (target.isDeadOrDying() && this.getOwner() instanceof ServerPlayer killer) {
                ModCriteria.ARROW_KILL.get().trigger(killer, target,
                        props.featherKey, props.shaftKey, props.tipKey, props.effectKey);
            }

            // Custom arrows stop immediately after hitting a living entity.
            if (!isRemoved()) {
                // A discarded arrow is skipped; any other stops dead and is marked as grounded
                // where it is.
                setDeltaMovement(Vec3.ZERO);
                inGround = true;
            }

        } else {
            super.onHitEntity(entityHitResult);
        }
    }

    /**
     * Entities in the cube around the centre are filtered again to a sphere, using the distance
     * from each one's mid-height, with falloff dropping linearly to zero at the radius. Example:
     * radius 4, strength 2, an entity 1 block out gets falloff 0.75, push 1.5, and upward push
     * dir.y × 1.5 × 0.55 + 0.05. An entity exactly at the centre is pushed straight up.
     */
    private void applyWindKnockback(Vec3 center, float radius, float strength) {
        List<LivingEntity> nearby = level().getEntitiesOfClass(LivingEntity.class,
                new AABB(center.x - radius, center.y - radius, center.z - radius,
                        center.x + radius, center.y + radius, center.z + radius),
                candidate -> !candidate.isSpectator() && candidate != getOwner());

        for (LivingEntity e : nearby) {
            Vec3 offset = e.position().add(0.0D, e.getBbHeight() * 0.5D, 0.0D).subtract(center);
            double distance = offset.length();
            if (distance >= radius) {
                continue;
            }
            double falloff = 1.0D - (distance / radius);
            Vec3 dir = distance > 0.0001D ? offset.scale(1.0D / distance) : new Vec3(0.0D, 1.0D, 0.0D);
            double push = falloff * strength;
            double vertical = (dir.y * push * 0.55D) + 0.05D;
            e.setDeltaMovement(e.getDeltaMovement().add(dir.x * push, vertical, dir.z * push));
            e.hasImpulse = true;
        }

        level().playSound(null, center.x, center.y, center.z,
                BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("entity.wind_charge.wind_burst")),
                SoundSource.NEUTRAL, 1.0f, 1.0f);
    }

    /**
     * The cloud takes its radius and duration from the arrow's properties and applies Instant Damage I.
     */
    private void spawnDragonCloud(double x, double y, double z) {
        AreaEffectCloud cloud = new AreaEffectCloud(level(), x, y, z);
        cloud.setRadius(props.dragonBreathCloudRadius);
        cloud.setDuration(props.dragonBreathCloudDuration);
        cloud.setParticle(ParticleTypes.DRAGON_BREATH);
        cloud.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 0));
        level().addFreshEntity(cloud);
    }

    @Override
    public double getBaseDamage() {
        // Ensure component damage is calculated even if properties weren't resolved yet
        if (!propsResolved && !customProperties.isEmpty()) {
            resolveProps();
        }
        return super.getBaseDamage();
    }

    /**
     * Runs only when isPotionEffect is set; each compound gives an effect id, duration and
     * amplifier, and a lingering potion doubles the duration, so 300 becomes 600. Ids not found in
     * the effect registry are skipped.
     */
    private void applyPotionEffects(LivingEntity target) {
        if (!customProperties.getBoolean("isPotionEffect")) return;
        ListTag effectList = customProperties.getList("potionEffects", Tag.TAG_COMPOUND);
        float durationMult = (props.hasLingeringPotion) ? 2.0f : 1.0f;

        for (int i = 0; i < effectList.size(); i++) {
            CompoundTag effectNbt = effectList.getCompound(i);
            String id = effectNbt.getString("id");
            int duration = (int) (effectNbt.getInt("duration") * durationMult);
            int amplifier = effectNbt.getInt("amplifier");

            Holder<MobEffect> effect = BuiltInRegistries.MOB_EFFECT
                    .getHolder(ResourceLocation.parse(id)).orElse(null);
            if (effect != null) {
                target.addEffect(new MobEffectInstance(effect, duration, amplifier));
            }
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag nbt) {
        // The vanilla fields load first. resolveProps resets the bounce count, so the saved
        // counters are read after it to win.
        super.readAdditionalSaveData(nbt);
        if (nbt.contains("CustomArrowProps")) {
            customProperties = nbt.getCompound("CustomArrowProps");
            this.getEntityData().set(FEATHER_KEY, customProperties.getString("feather"));
            this.getEntityData().set(SHAFT_KEY, customProperties.getString("shaft"));
            this.getEntityData().set(TIP_KEY, customProperties.getString("tip"));
            this.getEntityData().set(EFFECT_KEY, customProperties.getString("effect"));
            resolveProps();
            remainingBounces = nbt.getInt("RemainingBounces");
            hitEntity = nbt.getBoolean("HitEntity");
            flightTicks = nbt.getInt("FlightTicks");
            pierceCount = nbt.getInt("PierceCount");
            speedApplied = nbt.getBoolean("SpeedApplied");
        } else {
            // Fallback: reconstruct from synced entity data
            String tip = this.getEntityData().get(TIP_KEY);
            String effect = this.getEntityData().get(EFFECT_KEY);
            if (!tip.isEmpty() || !effect.isEmpty()) {
                CompoundTag restoredNbt = new CompoundTag();
                restoredNbt.putString("feather", this.getEntityData().get(FEATHER_KEY));
                restoredNbt.putString("shaft", this.getEntityData().get(SHAFT_KEY));
                restoredNbt.putString("tip", tip);
                restoredNbt.putString("effect", effect);
                customProperties = restoredNbt;
                resolveProps();
            }
        }
        shooterYAtLaunch = nbt.getDouble("ShooterYAtLaunch");
        firedFromMultishot = nbt.getBoolean("FiredFromMultishot");
        firedFromInfinityBow = nbt.getBoolean("FiredFromInfinityBow");
        // Ensure pickup is disabled for arrows fired with Multishot or Infinity on NBT reload.
        if (firedFromMultishot || firedFromInfinityBow) {
            this.pickup = Pickup.DISALLOWED;
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag nbt) {
        // The vanilla save runs first, so writing PierceLevel here overwrites the value it stored.
        super.addAdditionalSaveData(nbt);
        // Always save a pierce level of 0
        nbt.putByte("PierceLevel", (byte) 0);
        // The stored tag is written as is, and the per-flight counters follow it so a load can
        // restore them after resolving.
        nbt.put("CustomArrowProps", customProperties);
        nbt.putInt("RemainingBounces", remainingBounces);
        nbt.putBoolean("HitEntity", hitEntity);
        nbt.putInt("FlightTicks", flightTicks);
        nbt.putInt("PierceCount", pierceCount);
        nbt.putBoolean("SpeedApplied", speedApplied);
        nbt.putDouble("ShooterYAtLaunch", shooterYAtLaunch);
        nbt.putBoolean("FiredFromMultishot", firedFromMultishot);
        nbt.putBoolean("FiredFromInfinityBow", firedFromInfinityBow);
    }

    @Override
    protected ItemStack getPickupItem() {
        // The recovered arrow carries the full tag as custom data, so it can be shot again with
        // the same components.
        ItemStack stack = new ItemStack(ModRegistries.CUSTOM_ARROW.get());
        if (!customProperties.isEmpty()) {
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customProperties));
            // Restore CustomModelData so recovered arrow renders correctly with resource pack
            int modelData = customProperties.getInt("modelData");
            // A modelData of 0 means none, so no model data component is added.
            if (modelData != 0) {
                stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(modelData));
            }
        }
        return stack;
    }

    /** Exposes resolved properties for the renderer and event handlers. */
    public ArrowProperties getProps() { return this.props; }

    /**
     * The default pickup item is a plain custom arrow.
     */
    @Override
    protected ItemStack getDefaultPickupItem() {
        // Used when no component tag is available: a bare custom arrow with no data attached.
        return new ItemStack(ModRegistries.CUSTOM_ARROW.get());
    }


}
