/*
 * Client-only handlers that tie registry entries to their client-side pieces: a renderer for the
 * custom arrow entity, a screen for the fletching table menu, and a particle provider for each
 * listed particle type. They listen on the mod bus during loading and read the holders from
 * ModRegistries and ModParticles. Those holders are filled by the registration done in the mod
 * constructor.
 */
package com.belvivel.mod;

import com.belvivel.mod.client.particle.CustomParticleFactory;
import com.belvivel.mod.client.particle.SmallPoofParticle;
import com.belvivel.mod.client.render.CustomArrowEntityRenderer;
import com.belvivel.mod.registry.ModParticles;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.screen.FletchingTableScreen;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * value = Dist.CLIENT keeps this class from loading on a dedicated server. bus = MOD is needed
 * because setup and registration events fire on the mod bus, not the game bus.
 */
@EventBusSubscriber(modid = BelvivelExpanded.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup handlers may run in parallel across mods, so the renderer map is changed
        // inside enqueueWork, which runs the task on the main thread after the parallel stage
        // ends.
        event.enqueueWork(() -> {
            // Register custom arrow entity renderer
            EntityRenderers.register(ModRegistries.CUSTOM_ARROW_ENTITY.get(),
                    CustomArrowEntityRenderer::new);
        });
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The screen is keyed by menu type. When the server opens a fletching table menu of this
        // type, the client builds a FletchingTableScreen for it through the constructor reference.
        event.register(ModRegistries.FLETCHING_TABLE_MENU.get(), FletchingTableScreen::new);
    }

    /**
     * registerSpriteSet gives each factory the sprite set loaded for its particle type. Any type
     * missing from this list gets no provider, so the client cannot build particles of that type.
     */
    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // All types use CustomParticleFactory except the small poof, which has its own factory
        event.registerSpriteSet(ModParticles.CUSTOM_AMETHYST_SPARK.get(), CustomParticleFactory::new);
        // Every CustomParticleFactory line is the same apart from the type, so a new spark type
        // only needs one more line like this.
        event.registerSpriteSet(ModParticles.CUSTOM_QUARTZ_SPARK.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_GOLD_SPARK.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_COPPER_SPARK.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_GLOWSTONE.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_SLIME.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_HONEY.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_POISON.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_TURTLE.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_ENDER_PEARL.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_BREEZE.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_BONE.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_END_ROD.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_SHULKER.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_GUNPOWDER.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_DRAGON.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.SMALL_POOF.get(), SmallPoofParticle.Factory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_HEART.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_PHANTOM.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_FISHING_ROD.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_CHAIN.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_IRON.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_DIAMOND.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_NETHERITE.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_LAPIS.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_TORCH.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_FIRE_CHARGE.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_FIREWORK_STAR.get(), CustomParticleFactory::new);
        event.registerSpriteSet(ModParticles.CUSTOM_FIREWORK_ROCKET.get(), CustomParticleFactory::new);
    }
}
