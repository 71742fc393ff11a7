package com.belvivel.mod.event;

import com.belvivel.mod.advancement.ModCriteria;
import com.belvivel.mod.entity.CustomArrowEntity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public class ArrowKillEvents {

    /**
     * Grants the ARROW_KILL criterion with the victim's type id and the arrow's four part keys;
     * other deaths return early.
     */
    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            class_1297 sourceEntity = damageSource.method_5526();
            if (!(sourceEntity instanceof CustomArrowEntity arrow)) return;

            class_1297 attackerEntity = damageSource.method_5529();
            // Only a server player attacker can receive the criterion, so kills by the arrow
            // without one are ignored.
            if (!(attackerEntity instanceof class_3222 player)) return;

            class_2960 killedId = class_7923.field_41177.method_10221(entity.method_5864());
            ModCriteria.ARROW_KILL.trigger(player, killedId,
                    arrow.getFeatherKey(), arrow.getShaftKey(),
                    arrow.getTipKey(), arrow.getEffectKey());
        });
    }
}
