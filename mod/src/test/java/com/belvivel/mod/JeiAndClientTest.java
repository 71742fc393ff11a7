/*
 * Checks the mod's client and JEI hooks against a TestWorld: the JEI plugin's recipe list,
 * catalyst, subtype id and slot layout, the arrow renderer's composed textures, the particle
 * providers and particles from a flying arrow, the fletching table screen's turning preview, the
 * layered inventory model and the creative tab entries. Results are read back from engine objects
 * such as the particle engine, texture manager and draw calls.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.client.particle.SmallPoofParticle;
import com.belvivel.mod.client.render.CustomArrowEntityRenderer;
import com.belvivel.mod.client.render.LayeredArrowInventoryModelCache;
import com.belvivel.mod.compat.jei.BelvivelJeiPlugin;
import com.belvivel.mod.compat.jei.BelvivelJeiRecipe;
import com.belvivel.mod.entity.CustomArrowEntity;
import com.belvivel.mod.registry.ModParticles;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.screen.FletchingTableScreen;
import com.belvivel.mod.screen.FletchingTableScreenHandler;

import java.util.List;

import mezz.jei.library.load.PluginLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class JeiAndClientTest {
    private final TestWorld world = new TestWorld();
    /**
     * The client instance is shared across tests, so particle counts are measured as differences.
     */
    private final Minecraft minecraft = Minecraft.getInstance();

    @Test
    void jeiShowsEveryCombinationAtTheFletchingTable() {
        PluginLoader jei = TestWorld.MOD.jei();
        assertNotNull(jei.getCategory(BelvivelJeiPlugin.RECIPE_TYPE));
        // 3 × 7 × 12 = 252 combinations in 29 forms give 7308 recipes, and the plain arrow makes
        // 7309.
        List<BelvivelJeiRecipe> recipes = jei.getRecipes(BelvivelJeiPlugin.RECIPE_TYPE);
        // The plain arrow, then 3 feathers x 7 shafts x 12 tips, each plain, with 15 effects and 13 potions.
        assertEquals(1 + 3 * 7 * 12 * (1 + 15 + 13), recipes.size());
        assertTrue(recipes.get(0).result.is(Items.ARROW));
        // Index 0 is the plain arrow, and index 2 is expected to be the first combination with the
        // first effect, gunpowder.
        BelvivelJeiRecipe gunpowder = recipes.get(2);
        assertTrue(gunpowder.effect.is(Items.GUNPOWDER));
        assertEquals("minecraft:gunpowder", gunpowder.result.get(DataComponents.CUSTOM_DATA).copyTag().getString("effect"));
        // A potion on custom parts shows the two arrows the table crafts.
        BelvivelJeiRecipe potion = recipes.stream().filter(r -> r.effect.is(Items.LINGERING_POTION)
                && r.result.is(ModRegistries.CUSTOM_ARROW.get())).findFirst().orElseThrow();
        assertEquals(2, potion.result.getCount());
        // The fletching table must be the first catalyst registered for the category.
        assertTrue(jei.getCatalysts(BelvivelJeiPlugin.RECIPE_TYPE).get(0).is(Blocks.FLETCHING_TABLE.asItem()));
        // The custom arrow with these parts reports the subtype id default.
        assertEquals("default", jei.getSubtypeUid(TestWorld.arrow("wheat", "bone", "flint", null)));
        // Four input slots plus one result slot.
        assertEquals(5, jei.layout(BelvivelJeiPlugin.RECIPE_TYPE, gunpowder).getSlots().size());
    }

    @Test
    void rendererComposesATextureFromTheArrowsLayers() {
        CustomArrowEntityRenderer renderer = (CustomArrowEntityRenderer) EntityRenderers
                .getProvider(ModRegistries.CUSTOM_ARROW_ENTITY.get()).create(new EntityRendererProvider.Context());
        CustomArrowEntity arrow = world.shoot(TestWorld.arrow("wheat", "blaze_rod", "quartz", "torch"), 1, 0, 0);
        // An arrow whose parts all have layers gets a generated texture, not a fixed one.
        ResourceLocation texture = renderer.getTextureLocation(arrow);
        // The composed texture must be registered with the texture manager under a dynamic_arrow
        // path.
        assertTrue(texture.getPath().startsWith("dynamic_arrow/"));
        assertNotNull(minecraft.getTextureManager().getTexture(texture));
        // A tip with no layer falls back to the vanilla arrow.
        CustomArrowEntity unknown = world.shoot(TestWorld.arrow("wheat", "blaze_rod", "emerald", null), 1, 0, 0);
        assertEquals("minecraft:textures/entity/projectiles/arrow.png", renderer.getTextureLocation(unknown).toString());
    }

    @Test
    void everyParticleTypeHasAProviderAndFlyingArrowsUseThem() {
        for (ParticleType<?> type : BuiltInRegistries.PARTICLE_TYPE) {
            if (BuiltInRegistries.PARTICLE_TYPE.getKey(type).getNamespace().equals("belvivel_expanded")) {
                // Only types in the mod's namespace are checked, and the type name is the failure
                // message.
                assertNotNull(minecraft.particleEngine.getProvider(type), type.toString());
            }
        }
        Particle poof = minecraft.particleEngine.createParticle(ModParticles.SMALL_POOF.get(), 0, 0, 0, 0, 0, 0);
        assertTrue(poof instanceof SmallPoofParticle);
        TextureSheetParticle spark = (TextureSheetParticle) minecraft.particleEngine.createParticle(ModParticles.CUSTOM_IRON.get(), 0, 0, 0, 0, 0, 0);
        // The cast shows the iron spark is built as a texture sheet particle, so its lifetime and
        // size can be read.
        assertEquals(15, spark.getLifetime());
        assertEquals(0.17f, spark.getQuadSize(0), 1e-6);

        // On the client a flying arrow spawns its parts' particles in turn.
        CustomArrowEntity arrow = ModRegistries.CUSTOM_ARROW_ENTITY.get().create(minecraft.level);
        // The parts are set as custom data on an entity made in the client level, so ticking it
        // runs the client-side particle path.
        arrow.setCustomProperties(TestWorld.arrow("phantom_membrane", "stick", "iron_ingot", null)
                .get(DataComponents.CUSTOM_DATA).copyTag());
        arrow.setPos(0, 50, 0);
        arrow.shoot(1, 0, 0, 1.0F, 0.0F);
        int before = minecraft.particleEngine.getParticles().size();
        for (int i = 0; i < 18; i++) arrow.tick();
        assertEquals(before + 2, minecraft.particleEngine.getParticles().size());
    }

    @Test
    void tableScreenTurnsThePreviewByTheConfiguredSpeedAndScale() {
        BlockPos pos = new BlockPos(2, 1, 0);
        world.level.setBlock(pos, Blocks.FLETCHING_TABLE.defaultBlockState(), 3);
        world.player.rightClickBlock(pos);
        FletchingTableScreenHandler menu = (FletchingTableScreenHandler) world.player.containerMenu;
        FletchingTableScreen screen = (FletchingTableScreen) MenuScreens.getConstructor(ModRegistries.FLETCHING_TABLE_MENU.get())
                .create(menu, world.player.getInventory(), Component.literal("table"));
        // Initialising at 320 by 240 sets up the screen before it is ticked and rendered.
        screen.init(minecraft, 320, 240);
        // Feather, bone and flint are enough for a custom result, so the preview shows a custom
        // arrow.
        menu.getInventory().setItem(0, new ItemStack(Items.FEATHER));
        menu.getInventory().setItem(1, new ItemStack(Items.BONE));
        menu.getInventory().setItem(2, new ItemStack(Items.FLINT));
        // 20 ticks make one second at the game's 20 ticks a second, the time the expected angle is
        // based on.
        for (int i = 0; i < 20; i++) screen.tick();
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 0, 0, 0.0f);
        // The last item drawn is taken as the preview arrow.
        GuiGraphics.Item preview = graphics.getDrawCalls().stream().filter(c -> c instanceof GuiGraphics.Item)
                .map(c -> (GuiGraphics.Item) c).reduce((a, b) -> b).orElseThrow();
        // The first pose entry should be the scale times the cosine of the turned angle: 4.5 × cos
        // 10° ≈ 4.432.
        assertTrue(preview.stack().is(ModRegistries.CUSTOM_ARROW.get()));
        // 10 degrees a second for one second, at 72 / 16 times the item's size.
        assertEquals(72f / 16f * Math.cos(Math.toRadians(10)), preview.pose()[0], 1e-4);
    }

    @Test
    void layeredModelsAndCreativeTab() {
        // Arguments are passed as feather, shaft, tip, effect and potion name, and the model's
        // quads come back in layer order.
        BakedModel model = LayeredArrowInventoryModelCache.getOrBuild("minecraft:feather", "minecraft:stick", "minecraft:flint", "", "speed");
        List<String> layers = model.getQuads(null, null, null).stream()
                .map(BakedQuad::getSprite).map(s -> s.getName().getPath()).toList();
        // Layers stack base, feather, shaft and tip, then the potion's effect layer, each as a
        // stitched sprite.
        assertEquals(List.of("__layer_stitch/item_arrow_layers_base", "__layer_stitch/item_arrow_layers_feather_feather",
                "__layer_stitch/item_arrow_layers_shaft_stick", "__layer_stitch/item_arrow_layers_tip_flint",
                "__layer_stitch/item_arrow_layers_effect_potion_speed"), layers);

        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.COMBAT.location()).getDisplayItems().stream()
                .anyMatch(s -> s.is(ModRegistries.CUSTOM_ARROW.get())));
        assertFalse(BuiltInRegistries.CREATIVE_MODE_TAB.get(CreativeModeTabs.INGREDIENTS.location()).getDisplayItems().stream()
                .anyMatch(s -> s.is(ModRegistries.CUSTOM_ARROW.get())));
    }
}
