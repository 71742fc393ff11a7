/*
 * Sets the mod up once, in its constructor, which the loader calls with the mod's container. The
 * config is loaded first, before any registry or handler is touched. On the physical client a
 * config screen factory is also added. The deferred registries for items, particles, stats,
 * criteria and loot functions are attached to the mod event bus. Game-time handlers go on the
 * NeoForge game bus. The dispenser behaviour waits until common setup.
 */
package com.belvivel.mod;

import com.belvivel.mod.advancement.ModCriteria;
import com.belvivel.mod.config.ModConfig;
import com.belvivel.mod.config.ModConfigScreen;
import com.belvivel.mod.dispenser.CustomArrowDispenserBehavior;
import com.belvivel.mod.event.ArrowKillEvents;
import com.belvivel.mod.event.FletchingTableDropEvents;
import com.belvivel.mod.event.ModEvents;
import com.belvivel.mod.loot.ModLootFunctions;
import com.belvivel.mod.loot.ModLootTableModifiers;
import com.belvivel.mod.registry.ModParticles;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.stat.ModStats;
import com.belvivel.mod.trade.FletcherTradeOffers;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(BelvivelExpanded.MOD_ID)
public class BelvivelExpanded {
    public static final String MOD_ID = "belvivel_expanded";
    public static final Logger LOGGER = LogManager.getLogger();

    public BelvivelExpanded(ModContainer modContainer) {
        IEventBus modEventBus = modContainer.getEventBus();

        ModConfig.load();

        // Only the physical client registers the screen factory, since a dedicated server has no
        // screens to open.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            modContainer.registerExtensionPoint(IConfigScreenFactory.class,
                    (mc, screen) -> ModConfigScreen.create(screen));
        }

        // Each register call hands its deferred register to the mod bus, so entries are created
        // when the registry events fire. Holders read before then are not yet filled.
        ModRegistries.register(modEventBus);
        ModParticles.register(modEventBus);
        ModStats.register(modEventBus);
        ModCriteria.register(modEventBus);
        ModLootFunctions.register(modEventBus);

        // Registering a Class object subscribes only its static @SubscribeEvent methods. These
        // three go on the game bus, not the mod bus.
        NeoForge.EVENT_BUS.register(ModEvents.class);
        NeoForge.EVENT_BUS.register(ModLootTableModifiers.class);
        NeoForge.EVENT_BUS.register(FletcherTradeOffers.class);
        FletchingTableDropEvents.register();
        ArrowKillEvents.register();

        // The dispenser behaviour names the registered arrow item, so it is added once the
        // registries are filled.
        modEventBus.addListener(FMLCommonSetupEvent.class,
                event -> event.enqueueWork(CustomArrowDispenserBehavior::register));

        LOGGER.info("Belvivel Expanded loaded for NeoForge 1.21!");
    }
}
