// Stand-in for Minecraft's ModelManager (the game is not served). Model art is not drawn: reload
// bakes a blank model for every key registered through ModelEvent.RegisterAdditional and for the
// vanilla keys the mod reads. A blank model has one general quad whose sprite is named after its
// key, so a composite built from several shows which parts it holds.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

public class ModelManager {
    private final BakedModel missingModel = new BlankModel(
            new ModelResourceLocation(ResourceLocation.withDefaultNamespace("builtin/missing"), "missing"));
    private Map<ModelResourceLocation, BakedModel> models = Map.of();

    /** Posts RegisterAdditional, bakes, posts ModifyBakingResult and keeps its map. */
    public void reload(IEventBus modBus) {
        Set<ModelResourceLocation> keys = new LinkedHashSet<>();
        for (int i = 0; i < 3; i++) {
            keys.add(ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("item/bow_pulling_" + i)));
        }
        keys.add(ModelResourceLocation.inventory(ResourceLocation.withDefaultNamespace("crossbow")));
        modBus.post(new ModelEvent.RegisterAdditional(keys));

        Map<ModelResourceLocation, BakedModel> baked = new HashMap<>();
        for (ModelResourceLocation key : keys) baked.put(key, new BlankModel(key));
        ModelEvent.ModifyBakingResult result = modBus.post(new ModelEvent.ModifyBakingResult(baked));
        models = Map.copyOf(result.getModels());
    }

    /** The baked model under the key, or the missing model. */
    public BakedModel getModel(ModelResourceLocation key) {
        return models.getOrDefault(key, missingModel);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }

    private static final class BlankModel implements BakedModel {
        private final TextureAtlasSprite sprite;
        private final List<BakedQuad> quads;

        private BlankModel(ModelResourceLocation key) {
            this.sprite = new TextureAtlasSprite(key.id());
            this.quads = List.of(new BakedQuad(sprite, null));
        }

        @Override
        public List<BakedQuad> getQuads(BlockState state, Direction face, RandomSource random) {
            // Item models have only general (unculled) quads
            return face == null ? quads : List.of();
        }

        @Override
        public boolean useAmbientOcclusion() {
            return true;
        }

        @Override
        public boolean isGui3d() {
            return false;
        }

        @Override
        public boolean usesBlockLight() {
            return false;
        }

        @Override
        public boolean isCustomRenderer() {
            return false;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return sprite;
        }

        @Override
        public ItemTransforms getTransforms() {
            return ItemTransforms.NO_TRANSFORMS;
        }

        @Override
        public ItemOverrides getOverrides() {
            return ItemOverrides.EMPTY;
        }
    }
}
