/*
 * Holds living entities near an anchor point for a set number of game ticks. bind records an entry
 * in a shared static list, switching a Monster's AI off when it takes control of it. tick walks
 * that list once per call, pulling each entity toward its anchor, slowing players and emitting
 * particles. It drops entries that expired or whose entity died or vanished, and turns AI back on
 * only when no other entry for that entity remains. Both methods touch the list without any
 * locking.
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

public class ChainBindManager {
    /**
     * One entry per bind call, so an entity bound twice has two entries that expire independently.
     */
    private static final List<Bind> ACTIVE = new ArrayList<>();

    private static class Bind {
        final UUID entityId;
        final Vec3 anchor;
        final long expiresAtTick;
        /**
         * Set only when this bind called setNoAi(true); tick restores AI only for entries carrying
         * this flag.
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
        // Example: bound at game time 1000 for 60 ticks, the entry expires at 1060 and is dropped
        // on the first tick where the clock reads 1060 or more.
        long expiresAt = entity.level().getGameTime() + durationTicks;
        ACTIVE.add(new Bind(entity.getUUID(), anchor, expiresAt, disabledAi));
    }

    public static void tick(MinecraftServer server) {
        if (ACTIVE.isEmpty()) return;
        // The overworld's game time serves as the clock for every bind, whatever level the entity
        // is in.
        long now = server.overworld().getGameTime();
        Iterator<Bind> it = ACTIVE.iterator();
        while (it.hasNext()) {
            Bind bind = it.next();
            LivingEntity entity = findEntity(server, bind.entityId);
            // A mob whose chunk unloaded was saved with NoAi, so a bind that switched its AI off
            // waits until the mob is loaded again and restores it then.
            if (entity == null && bind.aiWasDisabledByUs) continue;
            // Only binds that did not switch AI off reach here with a null entity, and they are
            // simply discarded.
            if (now >= bind.expiresAtTick || entity == null || !entity.isAlive()) {
                // The check runs before it.remove(), so b != bind excludes the current entry and
                // AI stays off while any other entry for the same UUID is still listed.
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
                // gives 0.28, 3 blocks away gives 0.35. The distance includes height, but only
                // horizontal velocity is replaced, so gravity keeps acting.
                Vec3 pull = toAnchor.normalize().scale(Math.min(dist * 0.35, 0.35));
                entity.setDeltaMovement(pull.x, entity.getDeltaMovement().y, pull.z);
            } else {
                entity.setDeltaMovement(0, entity.getDeltaMovement().y, 0);
            }
            // Flags the entity so its new velocity is sent to clients, which players need because
            // their movement is client-driven.
            entity.hurtMarked = true;

            if (entity instanceof Player) {
                // Slowness level 10 for 20 ticks, renewed every tick while bound, with no
                // particles or icon.
                entity.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20, 9, false, false, false));
            }

            // Particles appear only on game ticks divisible by 10.
            if (entity.level() instanceof ServerLevel sl && now % 10 == 0) {
                sl.sendParticles(ParticleTypes.CRIT,
                        entity.getX(),
                        entity.getY() + entity.getEyeHeight() * 0.5,
                        entity.getZ(),
                        3, 0.2, 0.3, 0.2, 0.0);
            }
        }
    }

    /**
     * Searches every loaded level and returns null if the entity isn't loaded or isn't living.
     */
    private static LivingEntity findEntity(MinecraftServer server, UUID id) {
        for (ServerLevel level : server.getAllLevels()) {
            if (level.getEntity(id) instanceof LivingEntity living) return living;
        }
        return null;
    }
}
