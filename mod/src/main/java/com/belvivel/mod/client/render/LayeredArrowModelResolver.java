/*
 * Picks the model for a bow a player is currently drawing, based on the arrow that would be
 * nocked. It returns null when the item isn't a bow, the holder isn't a player using this item, or
 * the arrow can't be mapped. Plain and spectral arrows get dedicated models per draw stage. Custom
 * arrows read their parts from custom data and need shaft, tip and feather to all be set.
 */
package com.belvivel.mod.client.render;

import com.belvivel.mod.item.CustomArrowItem;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public final class LayeredArrowModelResolver {
    private LayeredArrowModelResolver() {}

    public static BakedModel resolve(LivingEntity entity, ItemStack bowStack) {
        if (!(bowStack.getItem() instanceof BowItem)) return null;
        if (!(entity instanceof Player player)) return null;
        if (!player.isUsingItem()) return null;

        ItemStack active = player.getUseItem();
        // The item in use must be the same item type as bowStack, so a bow held in the other hand
        // doesn't take on this model.
        if (active.isEmpty() || active.getItem() != bowStack.getItem()) return null;

        ItemStack arrow = NockedArrowResolver.resolve(player);
        if (arrow.isEmpty()) return null;

        if (arrow.is(Items.ARROW)) {
            int stage = resolveStage(player, bowStack);
            return LayeredBowModelCache.getOrBuildNormal(stage);
        }

        if (arrow.is(Items.SPECTRAL_ARROW)) {
            int stage = resolveStage(player, bowStack);
            return LayeredBowModelCache.getOrBuildSpectral(stage);
        }

        if (!(arrow.getItem() instanceof CustomArrowItem)) return null;

        CustomData customData = arrow.get(DataComponents.CUSTOM_DATA);
        if (customData == null) return null;

        CompoundTag nbt = customData.copyTag();

        // getString returns "" for a missing key, which the check below treats as an absent part.
        String shaft = nbt.getString("shaft");
        String tip = nbt.getString("tip");
        String feather = nbt.getString("feather");
        String effect = nbt.getString("effect");

        if (shaft.isEmpty() || tip.isEmpty() || feather.isEmpty()) {
            return null;
        }

        int stage = resolveStage(player, bowStack);

        // Potion arrows get a model without an effect layer.
        if (nbt.getBoolean("isPotionEffect")) {
            return LayeredBowModelCache.getOrBuildWithoutEffect(stage, shaft, tip, feather);
        }

        return LayeredBowModelCache.getOrBuild(stage, shaft, tip, effect, feather);
    }

    /**
     * Ticks drawn divided by 20, capped at 1: 12 ticks give 0.6 and stage 0, 14 ticks give 0.7 and
     * stage 1, 18 ticks give 0.9 and stage 2.
     */
    static int resolveStage(Player player, ItemStack bowStack) {
        int useDuration = bowStack.getUseDuration(player) - player.getUseItemRemainingTicks();
        float pull = Math.min(1.0F, useDuration / 20.0F);
        if (pull >= 0.9F) return 2;
        if (pull >= 0.65F) return 1;
        return 0;
    }
}
