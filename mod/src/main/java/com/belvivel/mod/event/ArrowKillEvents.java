/*
 * Fires the arrow-kill advancement trigger when a ServerPlayer kills a living entity with a
 * CustomArrowEntity, passing the victim and the arrow's feather, shaft, tip and effect keys;
 * register() must run once to add the listener.
 */
package com.belvivel.mod.event;

import com.belvivel.mod.advancement.ModCriteria;
import com.belvivel.mod.entity.CustomArrowEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class ArrowKillEvents {

    public static void register() {
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, event -> {
            Entity sourceEntity = event.getSource().getDirectEntity();
            if (!(sourceEntity instanceof CustomArrowEntity arrow)) return;

            // The direct source is the arrow itself, while getEntity() is whoever shot it, so
            // kills by these arrows without a player shooter are ignored.
            Entity attackerEntity = event.getSource().getEntity();
            if (!(attackerEntity instanceof ServerPlayer player)) return;

            ModCriteria.ARROW_KILL.get().trigger(player, event.getEntity(),
                    arrow.getFeatherKey(), arrow.getShaftKey(),
                    arrow.getTipKey(), arrow.getEffectKey());
        });
    }
}
