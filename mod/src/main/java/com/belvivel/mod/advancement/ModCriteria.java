/*
 * Holds the deferred register for this mod's advancement trigger types and its two triggers, arrow
 * kill and arrow crafted. The mod constructor passes the mod event bus to register() so the
 * triggers are created during registration.
 */
package com.belvivel.mod.advancement;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCriteria {
    /**
     * This namespace literal must equal BelvivelExpanded.MOD_ID and the namespace of each
     * criterion's ID.
     */
    private static final DeferredRegister<CriterionTrigger<?>> CRITERIA =
            DeferredRegister.create(Registries.TRIGGER_TYPE, "belvivel_expanded");

    /**
     * The name arrow_kill joined with the namespace gives belvivel_expanded:arrow_kill, the same
     * value as ArrowKillCriterion.ID. Advancement JSON refers to the trigger by this name.
     */
    public static final DeferredHolder<CriterionTrigger<?>, ArrowKillCriterion> ARROW_KILL =
            CRITERIA.register("arrow_kill", ArrowKillCriterion::new);
    public static final DeferredHolder<CriterionTrigger<?>, ArrowCraftedCriterion> ARROW_CRAFTED =
            CRITERIA.register("arrow_crafted", ArrowCraftedCriterion::new);

    /**
     * This must run while the mod bus still accepts registrations, as it does from the mod
     * constructor.
     */
    public static void register(IEventBus modEventBus) {
        CRITERIA.register(modEventBus);
    }
}
