/*
 * Runs the client-side setup once when Fabric calls the client entrypoint. It links the fletching
 * table screen handler type to the FletchingTableScreen constructor and attaches
 * CustomArrowEntityRenderer to the custom arrow entity type. It then gives a client factory to
 * every particle type listed below and adds the custom arrow item to one creative item group. No
 * step uses another step's result, so the only shared inputs are the fields read from
 * ModRegistries and ModParticles, which must be set before this method runs.
 */
package com.belvivel.mod;

import com.belvivel.mod.client.particle.CustomParticleFactory;
import com.belvivel.mod.client.particle.SmallPoofParticle;
import com.belvivel.mod.client.render.CustomArrowEntityRenderer;
import com.belvivel.mod.registry.ModParticles;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.screen.FletchingTableScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_3929;
import net.minecraft.class_7706;

public class BelvivelExpandedClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Passes constructor references rather than instances, so screens and renderers are
        // created later on demand, not here.
        class_3929.method_17542(ModRegistries.FLETCHING_TABLE_SCREEN_HANDLER, FletchingTableScreen::new);
        EntityRendererRegistry.register(ModRegistries.CUSTOM_ARROW_ENTITY_TYPE, CustomArrowEntityRenderer::new);
        // Fetched once and reused, since every call below goes to the same singleton registry.
        ParticleFactoryRegistry particleReg = ParticleFactoryRegistry.getInstance();
        // Every particle type here except SMALL_POOF shares CustomParticleFactory; a type added to
        // ModParticles without its own line here gets no client factory from this method.
        particleReg.register(ModParticles.CUSTOM_AMETHYST_SPARK, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_QUARTZ_SPARK, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_GOLD_SPARK, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_COPPER_SPARK, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_GLOWSTONE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_SLIME, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_HONEY, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_POISON, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_TURTLE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_ENDER_PEARL, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_BREEZE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_BONE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_END_ROD, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_SHULKER, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_GUNPOWDER, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_DRAGON, CustomParticleFactory::new);
        // SMALL_POOF alone uses SmallPoofParticle.Factory, so changes to CustomParticleFactory do
        // not affect it.
        particleReg.register(ModParticles.SMALL_POOF, SmallPoofParticle.Factory::new);
        particleReg.register(ModParticles.CUSTOM_HEART, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_PHANTOM, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_FISHING_ROD, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_CHAIN, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_IRON, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_DIAMOND, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_NETHERITE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_HEAVY_CORE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_WIND_CHARGE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_LAPIS, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_TORCH, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_FIRE_CHARGE, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_FIREWORK_STAR, CustomParticleFactory::new);
        particleReg.register(ModParticles.CUSTOM_FIREWORK_ROCKET, CustomParticleFactory::new);
        // Registers a listener that appends ModRegistries.CUSTOM_ARROW to the entries of the item
        // group held in class_7706.field_40202; the listener runs when that group's entries are
        // collected, not at this call.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                .register(entries -> entries.method_45421(ModRegistries.CUSTOM_ARROW));
    }
}
