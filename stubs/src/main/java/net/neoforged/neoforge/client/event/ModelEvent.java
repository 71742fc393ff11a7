// Stand-in for NeoForge's ModelEvent (the loader is not served): the model loading events the
// stand-in ModelManager posts on the mod bus.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModelEvent extends Event implements IModBusEvent {
    protected ModelEvent() {
    }

    /** Asks for extra standalone models to be loaded and baked. */
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models;

        public RegisterAdditional(Set<ModelResourceLocation> models) {
            this.models = models;
        }

        public void register(ModelResourceLocation model) {
            if (!ModelResourceLocation.STANDALONE_VARIANT.equals(model.variant())) {
                throw new IllegalArgumentException("Additional models must use the standalone variant: " + model);
            }
            models.add(model);
        }
    }

    /** Fired after baking; the map may be read and changed. */
    public static class ModifyBakingResult extends ModelEvent {
        private final Map<ModelResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) {
            this.models = models;
        }

        public Map<ModelResourceLocation, BakedModel> getModels() {
            return models;
        }
    }
}
