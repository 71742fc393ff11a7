/*
 * Holds living entities near a fixed anchor point for a set number of game ticks. `bind` records
 * an entity's UUID, anchor and expiry tick in a shared static list and switches a monster's AI
 * off. `tick` walks that list and looks each entity up across every server level. It then steers
 * the entity's horizontal velocity toward the anchor and slows players. It drops binds that
 * expired or whose entity died or can't be found, restoring AI only once no other bind on that mob
 * remains.
 */
package com.belvivel.mod.arrow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps bound entities pulled towards an anchor point until the bind expires.
 */
public class ChainBindManager {

    /**
     * Shared by `bind` and `tick`; it may hold several binds for the same UUID, and entries are
     * removed only inside `tick` through its iterator.
     */
    private static final List<Bind> ACTIVE = new ArrayList<>();

    private static class Bind {
        final UUID entityId;
        final Vec3 anchor;
        final long expiresAtTick;
        /**
         * True when this bind switched the mob's AI off or joined an earlier bind that did; it
         * decides whether this bind may restore AI when it ends.
         */
        final boolean aiWasDisabledByUs;

        Bind(UUID entityId, Vec3 anchor, long expiresAtTick, boolean aiWasDisabledByUs) {
            this.entityId = entityId;
            this.anchor = anchor;
            this.expiresAtTick = expiresAtTick;
            this.aiWasDisabledByUs = aiWasDisabledByUs;
        }
    }

    public static void bind(LivingEntity entity, Vec3 anchor, int durationTicks) {
        boolean disabledAi = false;
        // A mob still held by an earlier bind that switched its AI off is owned by this one too,
        // so the AI comes back only when the last of them ends.
        if (entity instanceof Monster mob && (!mob.isNoAi() || ACTIVE.stream()
                .anyMatch(b -> b.aiWasDisabledByUs && b.entityId.equals(entity.getUUID())))) {
            mob.setNoAi(true);
            disabledAi = true;
        }
        // Expiry is an absolute game tick: at game time 1000 with 60 ticks it is 1060, and `tick`
        // drops the bind on the first pass where now is 1060 or more.
        long expiresAt = entity.level().getGameTime() + durationTicks;
        ACTIVE.add(new Bind(entity.getUUID(), anchor, expiresAt, disabledAi));
    }

    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;

        // Every bind is checked against overworld time, whatever level its entity is in.
        long now = server.overworld().getGameTime();
        Iterator<Bind> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Bind bind = it.next();
            LivingEntity entity = findEntity(server, bind.entityId);

            // A mob whose chunk unloaded was saved with its AI off, so a bind that switched it off
            // waits until the mob is loaded again and restores it then.
            if (entity == null && bind.aiWasDisabledByUs) continue;
            if (now >= bind.expiresAtTick || entity == null || !entity.isAlive()) {
                // The restore checks the whole list, including binds not yet visited on this pass,
                // so a second bind on the same UUID keeps the AI off; players and other
                // non-monsters never reach it.
                if (bind.aiWasDisabledByUs && entity instanceof Monster mob && ACTIVE.stream()
                        .noneMatch(b -> b != bind && b.entityId.equals(bind.entityId))) {
                    mob.setNoAi(false);
                }
                it.remove();
                continue;
            }

            Vec3 toAnchor = bind.anchor.subtract(entity.position());
            double dist = toAnchor.length();
            if (dist > 0.5) {
                // Speed is 35% of the distance, capped at 0.35 blocks per tick: 0.8 blocks away
                // gives 0.28, 2 blocks gives 0.35; vertical velocity is kept so gravity still
                // acts.
                Vec3 pull = toAnchor.normalize().scale(Math.min(dist * 0.35, 0.35));
                entity.setDeltaMovement(pull.x, entity.getDeltaMovement().y, pull.z);
            } else {
                // Distance is measured in three dimensions, so within half a block of the anchor
                // horizontal motion is simply stopped.
                entity.setDeltaMovement(0, entity.getDeltaMovement().y, 0);
            }
            // Flags the changed velocity to be sent to clients, which is what carries the pull
            // over to a player.
            entity.hurtMarked = true;

            if (entity instanceof Player) {
                // Slowness at amplifier 9 for 20 ticks, with particles and icon hidden, renewed on
                // every pass so it never lapses while the bind lasts.
                entity.addEffect(new MobEffectInstance(
                    MobEffects.MOVEMENT_SLOWDOWN, 20, 9, false, false, false));
            }

            // Particles appear only on overworld ticks divisible by 10, i.e. twice a second at 20
            // ticks per second.
            if (entity.level() instanceof ServerLevel serverWorld && now % 10 == 0) {
                serverWorld.sendParticles(ParticleTypes.CRIT,
                    entity.getX(), entity.getY() + entity.getEyeHeight() * 0.5, entity.getZ(),
                    3, 0.2, 0.3, 0.2, 0.0);
            }
        }
    }

    /**
     * Returns the first living entity with this UUID in any level, or null if none is loaded or it
     * isn't a living entity.
     */
    private static LivingEntity findEntity(MinecraftServer server, UUID id) {
        for (ServerLevel world : server.getAllLevels()) {
            if (world.getEntity(id) instanceof LivingEntity living) return living;
        }
        return null;
    }
}
