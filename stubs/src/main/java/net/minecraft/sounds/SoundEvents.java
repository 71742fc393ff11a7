// Stand-in for Minecraft's SoundEvents (the game is not served): the vanilla sounds the mod plays,
// registered under their real ids.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ARROW_HIT = register("entity.arrow.hit");
    public static final SoundEvent LAVA_EXTINGUISH = register("block.lava.extinguish");
    public static final SoundEvent SHIELD_BREAK = register("item.shield.break");
    /** Looked up by id by the mod ("entity.wind_charge.wind_burst"). */
    public static final SoundEvent WIND_CHARGE_BURST = register("entity.wind_charge.wind_burst");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
