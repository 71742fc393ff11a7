/*
 * Fires custom arrows assembled from feather, shaft, tip and optional effect ids into a TestWorld,
 * advances the world a set number of ticks, and then checks what each part did to the arrow, to
 * target mobs or to blocks. Targets sit a few blocks apart along z so several shots in one test
 * land on separate mobs. One test changes the shared ModConfig and restores it by replacing
 * ModConfig.INSTANCE with a new default instance.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.config.ModConfig;
import com.belvivel.mod.entity.CustomArrowEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;

/** Each part's rules, checked on the level after the arrow has flown. */
class ArrowBehaviourTest {
    /**
     * By default JUnit makes a new instance for each test method, so each test starts with a new
     * world.
     */
    private final TestWorld world = new TestWorld();

    /**
     * A null effect builds an arrow with no effect part; the three numbers are the launch
     * direction handed to TestWorld.shoot.
     */
    private CustomArrowEntity shoot(String feather, String shaft, String tip, String effect, double dx, double dy, double dz) {
        return world.shoot(TestWorld.arrow(feather, shaft, tip, effect), dx, dy, dz);
    }

    /**
     * Builds a sheet 1 by 4 by 5 at the given x, covering y 1 to 4 and z -2 to 2; flag 3 updates
     * neighbours and sends the change to clients.
     */
    private void wall(int x, BlockState state) {
        for (int y = 1; y <= 4; y++) {
            for (int z = -2; z <= 2; z++) world.level.setBlock(new BlockPos(x, y, z), state, 3);
        }
    }

    /**
     * Relies on the zombie having spawned at full health.
     */
    private float damageTo(Zombie zombie) {
        return zombie.getMaxHealth() - zombie.getHealth();
    }

    @Test
    void speedAndGravity() {
        CustomArrowEntity plain = shoot("feather", "stick", "flint", null, 1, 0.3, 0);
        CustomArrowEntity fast = shoot("phantom_membrane", "stick", "flint", null, 1, 0.3, 0);
        CustomArrowEntity floaty = shoot("wheat", "stick", "flint", null, 1, 0.3, 0);
        world.tick(1);
        // After one tick the phantom membrane arrow moves 1.5 times as fast as the feather arrow,
        // which has the same shaft and tip.
        assertEquals(1.5, fast.getDeltaMovement().length() / plain.getDeltaMovement().length(), 1e-6);
        world.tick(3);
        assertTrue(floaty.getDeltaMovement().y > plain.getDeltaMovement().y);
    }

    @Test
    void breezeRodArrowFliesWithoutGravityUntilItsLifetimeEnds() {
        CustomArrowEntity arrow = shoot("feather", "breeze_rod", "flint", null, 0, 1, 0);
        world.tick(290);
        assertFalse(arrow.isRemoved());
        // With gravity off only drag acts, taken here as 0.99 per tick from a vertical speed of 3,
        // so 3 × 0.99^290 ≈ 0.16.
        assertEquals(3.0 * Math.pow(0.99, 290), arrow.getDeltaMovement().y, 0.01);
        world.tick(11);
        // The arrow must be gone at some point between ticks 291 and 301.
        assertTrue(arrow.isRemoved());
    }

    @Test
    void bonusDamageAndArmourPiercing() {
        Zombie flintTarget = world.zombie(6, -4);
        Zombie diamondTarget = world.zombie(6, 4);
        shoot("feather", "stick", "flint", null, 6, -0.6, -4);
        // The same shot at two mobs eight blocks apart, so only the tip differs.
        shoot("feather", "stick", "diamond", null, 6, -0.6, 4);
        world.tick(5);
        assertTrue(damageTo(flintTarget) > 0);
        // Diamond adds 4 past the armour the flint hit was reduced by.
        assertTrue(damageTo(diamondTarget) - damageTo(flintTarget) > 4);

        // A bonus that kills runs the death, with the arrow as its source.
        List<LivingDeathEvent> deaths = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, deaths::add);
        Zombie weak = world.zombie(6, 0);
        // With 7 health left, the diamond hit must deal enough to kill.
        weak.setHealth(7);
        shoot("feather", "stick", "diamond", null, 6, -0.6, 0);
        world.tick(5);
        // Passes only if the death names the arrow itself as its direct source.
        assertTrue(deaths.stream().anyMatch(e -> e.getEntity() == weak && e.getSource().getDirectEntity() instanceof CustomArrowEntity));
    }

    @Test
    void statusEffectsOnHit() {
        Zombie quartz = world.zombie(6, -4);
        Zombie gold = world.zombie(6, 0);
        Zombie blaze = world.zombie(6, 4);
        shoot("feather", "stick", "quartz", null, 6, -0.6, -4);
        shoot("feather", "stick", "gold_ingot", null, 6, -0.6, 0);
        shoot("feather", "blaze_rod", "shulker_shell", null, 6, -0.6, 4);
        world.tick(3);
        assertTrue(quartz.hasEffect(MobEffects.BLINDNESS) && quartz.hasEffect(MobEffects.CONFUSION));
        // Amplifier 1 is the second level of weakness.
        assertEquals(1, gold.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertTrue(blaze.hasEffect(MobEffects.LEVITATION));
        // More than 80 fire ticks means over four seconds of burning, which comes from the blaze
        // rod shaft.
        assertTrue(blaze.getRemainingFireTicks() > 80);

        // Dragon's breath leaves a cloud with the configured radius and duration.
        ModConfig.get().dragonBreathCloudRadius = 5.0f;
        ModConfig.get().dragonBreathCloudDuration = 200;
        Zombie dragon = world.zombie(6, 8);
        shoot("feather", "stick", "flint", "dragon_breath", 6, -0.6, 8);
        world.tick(4);
        // Restored right after the shot lands, so later tests see the default config; the cloud
        // already made keeps its values.
        ModConfig.INSTANCE = new ModConfig();
        // Throws if no cloud lies within 2 blocks of the zombie.
        AreaEffectCloud cloud = world.level.getEntitiesOfClass(AreaEffectCloud.class, dragon.getBoundingBox().inflate(2)).get(0);
        assertEquals(5.0f, cloud.getRadius());
        assertEquals(200, cloud.getDuration());
    }

    @Test
    void gunpowderExplodes() {
        // Aimed down into the ground beside the shooter.
        CustomArrowEntity onBlock = shoot("feather", "stick", "flint", "gunpowder", 1, -1, 0);
        world.tick(3);
        assertTrue(onBlock.isRemoved());
        // Index 0 is taken as this shot's blast. After 3 ticks, about 0.15 seconds, the power is 2
        // + 0.3 × 0.15 ≈ 2.05, inside the range checked.
        Explosion blockBlast = world.level.getExplosions().get(0);
        // Power 2 plus 0.3 per second of flight.
        assertTrue(blockBlast.radius() >= 2.0f && blockBlast.radius() < 2.1f);
        assertFalse(blockBlast.getToBlow().isEmpty());

        Zombie target = world.zombie(6, 4);
        shoot("feather", "stick", "flint", "gunpowder", 6, -0.6, 4);
        world.tick(3);
        // Index 1 is taken as the second shot's blast; hitting a mob gives a smaller radius than
        // hitting the ground, yet the target still takes more than 7 damage.
        Explosion entityBlast = world.level.getExplosions().get(1);
        assertTrue(entityBlast.radius() < 1.1f);
        assertTrue(damageTo(target) > 7);
    }

    @Test
    void slimeArrowBouncesThreeTimesThenSticks() {
        // Fired nearly straight down, so the bounces stay near one spot.
        CustomArrowEntity arrow = shoot("feather", "stick", "flint", "slime_ball", 0.05, -1, 0);
        world.tick(2);
        // Upward speed after 2 ticks shows the first bounce.
        assertTrue(arrow.getDeltaMovement().y > 0);
        world.tick(300);
        // RemainingBounces is read from the saved tag. A value of 0 together with zero motion and
        // an arrow still present means the bounces are used up and the arrow is stuck.
        assertEquals(0, arrow.saveWithoutId(new net.minecraft.nbt.CompoundTag()).getInt("RemainingBounces"));
        assertEquals(Vec3.ZERO, arrow.getDeltaMovement());
        assertFalse(arrow.isRemoved());
    }

    @Test
    void amethystPassesGlassAndLeavesAndPrismarinePassesWater() {
        // Glass at x 4 and leaves at x 8 stand across the arrow's path.
        wall(4, Blocks.GLASS.defaultBlockState());
        wall(8, Blocks.OAK_LEAVES.defaultBlockState());
        CustomArrowEntity amethyst = shoot("feather", "stick", "amethyst_shard", null, 1, 0, 0);
        world.tick(6);
        assertTrue(amethyst.getX() > 9);
        // Both blocks are broken as the arrow passes instead of stopping it.
        assertTrue(world.level.getBlockState(new BlockPos(4, 2, 0)).isAir());
        assertTrue(world.level.getBlockState(new BlockPos(8, 2, 0)).isAir());

        // A water channel three blocks deep running along x at z 6.
        for (int x = 1; x <= 20; x++) {
            for (int y = 1; y <= 3; y++) world.level.setBlock(new BlockPos(x, y, 6), Blocks.WATER.defaultBlockState(), 3);
        }
        // Moves the shooter into the channel so both following shots start in water.
        world.player.setPos(0, 1, 6);
        CustomArrowEntity prismarine = shoot("feather", "stick", "prismarine_shard", null, 1, 0, 0);
        CustomArrowEntity flint = shoot("feather", "stick", "flint", null, 1, 0, 0);
        world.tick(3);
        // Both arrows are launched the same way, but after 3 ticks the prismarine tip keeps more
        // than twice the x speed.
        assertTrue(prismarine.getDeltaMovement().x > 2 * flint.getDeltaMovement().x);
    }

    @Test
    void enderPearlArrowTeleportsTheShooterToTheTarget() {
        Zombie target = world.zombie(8, 0);
        shoot("feather", "stick", "flint", "ender_pearl", 8, -0.6, 0);
        world.tick(4);
        assertEquals(target.getX(), world.player.getX(), 0.01);
        // The shooter ends at the target's x and at y 1.0.
        assertEquals(1.0, world.player.getY(), 0.01);
    }

    @Test
    void copperTipCallsLightning() {
        Zombie target = world.zombie(6, 0);
        shoot("feather", "stick", "copper_ingot", null, 6, -0.6, 0);
        world.tick(2);
        // The box covers the flight path and the target.
        assertFalse(world.level.getEntitiesOfClass(LightningBolt.class, new AABB(0, 0, -3, 12, 5, 3)).isEmpty());
        world.tick(1);
        // The target is on fire one tick after the bolt appears.
        assertTrue(target.isOnFire());
    }

    @Test
    void chainBindsNearbyMobsUntilItExpires() {
        // The near mob is about 2.8 blocks from the hit mob, far is 10, idle is 3 and unloaded is
        // about 2.8.
        Zombie hit = world.zombie(6, 0);
        Zombie near = world.zombie(8, 2);
        Zombie far = world.zombie(16, 0);
        Zombie idle = world.zombie(6, -3);
        Zombie unloaded = world.zombie(4, -2);
        // Already without AI before the shot, to check that the bind's end does not switch it on.
        idle.setNoAi(true);
        shoot("feather", "chain", "flint", null, 6, -0.6, 0);
        world.tick(3);
        // Being bound shows as the no-AI flag on each mob in range.
        assertTrue(hit.isNoAi() && near.isNoAi() && unloaded.isNoAi());
        assertFalse(far.isNoAi());
        // This one's chunk unloads: it is saved with its AI off.
        CompoundTag saved = unloaded.saveWithoutId(new CompoundTag());
        // Removed as if its chunk had unloaded, while it is still flagged.
        unloaded.remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        world.tick(10);
        // The near mob is pulled towards the hit mob.
        assertTrue(near.getX() < 8 && near.getZ() < 2);
        world.tick(100);
        // By tick 113 the bind has ended and both mobs have their AI back.
        assertFalse(hit.isNoAi() || near.isNoAi());
        // A mob that had no AI before the bind keeps none after it.
        assertTrue(idle.isNoAi());
        // Loaded again after the bind's end, the unloaded one gets its AI back.
        Zombie reloaded = new Zombie(world.level);
        // Loaded from the tag saved during the bind, so it starts with AI off.
        reloaded.load(saved);
        world.level.addFreshEntity(reloaded);
        world.tick(1);
        assertFalse(reloaded.isNoAi());
    }

    @Test
    void fishingRodPullsTheTargetToTheShooter() {
        Zombie target = world.zombie(10, 0);
        shoot("feather", "fishing_rod", "flint", null, 10, -0.6, 0);
        world.tick(6);
        // The target moves more than a block toward lower x within 6 ticks.
        assertTrue(target.getX() < 9);
    }

    @Test
    void windChargePushesMobsAway() {
        // This zombie takes the hit, and the bystander 2 blocks beyond it must be pushed further
        // out.
        world.zombie(6, 0);
        Zombie bystander = world.zombie(8, 0);
        shoot("feather", "stick", "flint", "wind_charge", 6, -0.6, 0);
        world.tick(3);
        assertTrue(bystander.getX() > 8);
    }

    @Test
    void honeyReplacesBlocksForAWhile() {
        shoot("feather", "stick", "flint", "honeycomb", 1, -1, 0);
        world.tick(3);
        // Searches a flat area at y 0 around the landing spot.
        List<BlockPos> honey = world.find(Blocks.HONEY_BLOCK, -4, 0, -4, 8, 0, 4);
        // The patch of replaced blocks must be exactly nine.
        assertEquals(9, honey.size());
        // Breaking temporary honey is refused.
        assertFalse(world.player.breakBlock(honey.get(0)));
        // After 101 more ticks every patched block is stone again.
        world.tick(101);
        assertTrue(honey.stream().allMatch(p -> world.level.getBlockState(p).is(Blocks.STONE)));
    }

    @Test
    void torchArrowLightsItsPathThenPlacesATorch() {
        // A stone wall at x 12 ends the flight.
        wall(12, Blocks.STONE.defaultBlockState());
        shoot("feather", "stick", "flint", "torch", 1, 0, 0);
        world.tick(3);
        // Light blocks appear along the path while the arrow is still flying.
        assertFalse(world.find(Blocks.LIGHT, 0, 1, -1, 11, 4, 1).isEmpty());
        world.tick(3);
        // Exactly one torch sits at x 11, just before the wall, and the path lights are cleared.
        assertEquals(1, world.find(Blocks.TORCH, 11, 1, -1, 11, 4, 1).size());
        assertTrue(world.find(Blocks.LIGHT, 0, 1, -1, 11, 4, 1).isEmpty());

        // Hitting a mob removes the arrow, and the lights it left go with it.
        world.zombie(10, 5);
        CustomArrowEntity hitting = shoot("feather", "stick", "flint", "torch", 10, -0.4, 5);
        world.tick(6);
        assertTrue(hitting.isRemoved());
        // The box from z 0 to 6 covers this second shot's path.
        assertTrue(world.find(Blocks.LIGHT, 0, 1, 0, 11, 4, 6).isEmpty());
    }

    @Test
    void fireworkPartsLaunchFireworks() {
        Zombie target = world.zombie(6, 0);
        shoot("feather", "stick", "flint", "firework_star", 6, -0.6, 0);
        world.tick(3);
        assertFalse(world.level.getEntitiesOfClass(FireworkRocketEntity.class, new AABB(0, 0, -3, 12, 8, 3)).isEmpty());
        // The hit must deal more than 2 damage to the target.
        assertTrue(damageTo(target) > 2);
    }

    @Test
    void lingeringPotionArrowAppliesDoubledEffects() {
        // Built by hand to set potion flags and an effect list, which the four ids of
        // TestWorld.arrow cannot express.
        net.minecraft.nbt.CompoundTag nbt = new net.minecraft.nbt.CompoundTag();
        nbt.putString("feather", "minecraft:feather");
        nbt.putString("shaft", "minecraft:bone");
        nbt.putString("tip", "minecraft:flint");
        nbt.putBoolean("isPotionEffect", true);
        nbt.putBoolean("isLingeringPotion", true);
        net.minecraft.nbt.ListTag effects = new net.minecraft.nbt.ListTag();
        net.minecraft.nbt.CompoundTag speed = new net.minecraft.nbt.CompoundTag();
        speed.putString("id", "minecraft:speed");
        // Lasts 3600 ticks; more than 7000 after the hit fits a doubling to 7200.
        speed.putInt("duration", 3600);
        effects.add(speed);
        nbt.put("potionEffects", effects);
        Zombie target = world.zombie(6, 0);
        world.shoot(com.belvivel.mod.arrow.ArrowNbtGenerator.createArrowStack(nbt, 1), 6, -0.6, 0);
        world.tick(3);
        assertNotNull(target.getEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(target.getEffect(MobEffects.MOVEMENT_SPEED).getDuration() > 7000);
    }
}
