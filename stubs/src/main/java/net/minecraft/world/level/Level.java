// Stand-in for Minecraft's Level (the game is not served): block states by position (unset
// positions are air), block entities, and a list of entities it ticks. Explosions, sounds, level
// events and scheduled block ticks are recorded in lists a run can read; addParticle does nothing
// on the server (a client level overrides it).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private final List<LevelEventRecord> levelEvents = new ArrayList<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    @Nullable
    private RegistryAccess registryAccess;
    protected long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public RegistryAccess registryAccess() {
        if (registryAccess == null) {
            registryAccess = RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
        }
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public long getGameTime() {
        return gameTime;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.immutable());
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.immutable());
    }

    /** Puts a block entity at its own position (BlockEntity.getBlockPos()). */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos().immutable(), blockEntity);
    }

    /** Sets the state (flags are not used); a change of block drops the old block entity. True if it changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        if (old.getBlock() != state.getBlock()) blockEntities.remove(key);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        return destroyBlock(pos, dropBlock, null);
    }

    /**
     * Removes the block; with dropBlock its item (Block.asItem) drops at the block as an item
     * entity. Level event 2001 is recorded. False for air.
     */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, 0);
        if (dropBlock) {
            ItemStack drop = new ItemStack(state.getBlock().asItem());
            if (!drop.isEmpty()) Block.popResource(this, pos, drop);
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Recorded only; nothing runs the tick. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** Every entity in the level that is not removed. */
    public List<Entity> getAllEntities() {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved()) result.add(entity);
        }
        return result;
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        for (Entity entity : entities) {
            if (!entity.isRemoved() && entity.getUUID().equals(uuid)) return entity;
        }
        return null;
    }

    /** Entities other than except whose box meets the area. */
    public List<Entity> getEntities(@Nullable Entity except, AABB area) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(area)) result.add(entity);
        }
        return result;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) {
        return getEntitiesOfClass(type, area, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(area)) {
                T cast = type.cast(entity);
                if (filter.test(cast)) result.add(cast);
            }
        }
        return result;
    }

    public List<? extends Player> players() {
        List<Player> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player && !player.isRemoved()) result.add(player);
        }
        return result;
    }

    /** Ticks every entity that is not removed (those added meanwhile wait for the next tick), then drops the removed. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    // ---- explosions ----

    /**
     * For BLOCK, MOB and TNT, removes (without drops) every block whose centre is within radius
     * of the centre, except air, bedrock, obsidian and fluids. Every living entity within 2 *
     * radius is hurt by explosion(source, source's owner or source) for
     * 7 * radius * i * (i + 1) + 1 with i = 1 - distance / (2 * radius), and pushed away by i.
     * The explosion is recorded in getExplosions().
     */
    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius,
                             ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        List<BlockPos> blown = new ArrayList<>();
        if (!isClientSide && (interaction == ExplosionInteraction.BLOCK || interaction == ExplosionInteraction.MOB
                || interaction == ExplosionInteraction.TNT)) {
            BlockPos middle = BlockPos.containing(x, y, z);
            int r = (int) Math.ceil(radius);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = middle.offset(dx, dy, dz);
                        Vec3 blockCenter = new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                        if (blockCenter.distanceTo(center) > radius) continue;
                        BlockState state = getBlockState(pos);
                        if (state.isAir() || state.is(Blocks.BEDROCK) || state.is(Blocks.OBSIDIAN)
                                || !state.getFluidState().isEmpty()) continue;
                        blown.add(pos);
                    }
                }
            }
            for (BlockPos pos : blown) setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
        Entity attacker = source instanceof Projectile projectile && projectile.getOwner() != null
                ? projectile.getOwner() : source;
        List<LivingEntity> hit = new ArrayList<>();
        if (!isClientSide) {
            double reach = radius * 2.0;
            AABB area = new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
            for (LivingEntity entity : getEntitiesOfClass(LivingEntity.class, area, LivingEntity::isAlive)) {
                Vec3 offset = entity.position().subtract(center);
                double distance = offset.length();
                if (distance > reach) continue;
                double impact = 1.0 - distance / reach;
                float damage = (float) (7.0 * radius * impact * (impact + 1.0) + 1.0);
                entity.hurt(damageSources.explosion(source, attacker), damage);
                if (distance > 1.0E-4) {
                    entity.setDeltaMovement(entity.getDeltaMovement().add(offset.scale(impact / distance)));
                    entity.hasImpulse = true;
                }
                hit.add(entity);
            }
        }
        Explosion explosion = new Explosion(source, attacker, center, radius, interaction, blown, hit);
        explosions.add(explosion);
        return explosion;
    }

    public List<Explosion> getExplosions() {
        return Collections.unmodifiableList(explosions);
    }

    // ---- effects seen by players ----

    /** The server shows no particles; a client level records them. */
    public void addParticle(ParticleOptions particle, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed) {
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                          SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEventRecord(type, pos.immutable(), data));
    }

    public List<PlayedSound> getPlayedSounds() {
        return Collections.unmodifiableList(playedSounds);
    }

    public List<LevelEventRecord> getLevelEvents() {
        return Collections.unmodifiableList(levelEvents);
    }

    public List<ScheduledTick> getScheduledTicks() {
        return Collections.unmodifiableList(scheduledTicks);
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }

    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound,
                              SoundSource source, float volume, float pitch) {
    }

    public record LevelEventRecord(int type, BlockPos pos, int data) {
    }

    public record ScheduledTick(BlockPos pos, Block block, long triggerTick) {
    }
}
