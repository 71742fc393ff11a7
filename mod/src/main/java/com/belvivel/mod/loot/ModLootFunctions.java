/*
 * Registers one loot function type whose function replaces a looted stack with a newly generated
 * custom arrow. The codec reads an optional tip id from the loot table. apply uses the loot
 * context's random source to build arrow NBT through ArrowNbtGenerator, either fully random or
 * with that tip, and then makes the stack from that NBT.
 */
package com.belvivel.mod.loot;

import com.belvivel.mod.BelvivelExpanded;
import com.belvivel.mod.arrow.ArrowNbtGenerator;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModLootFunctions {
    /**
     * Entries reach the game registry only after register has been called with the mod bus.
     */
    private static final DeferredRegister<LootItemFunctionType<?>> LOOT_FUNCTIONS =
            DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, BelvivelExpanded.MOD_ID);

    public static final DeferredHolder<LootItemFunctionType<?>, LootItemFunctionType<RandomCustomArrowFunction>> RANDOM_CUSTOM_ARROW =
            LOOT_FUNCTIONS.register("random_custom_arrow", () -> new LootItemFunctionType<>(RandomCustomArrowFunction.CODEC));

    public static void register(IEventBus modEventBus) {
        LOOT_FUNCTIONS.register(modEventBus);
    }

    /**
     * Turns a looted custom arrow stack into a random arrow of the same count. With a tip id the
     * tip is fixed and only the other parts are random.
     */
    public record RandomCustomArrowFunction(Optional<String> fixedTip) implements LootItemFunction {
        /**
         * The "tip" key may be left out of the loot table; that gives an empty Optional and so a
         * fully random arrow.
         */
        public static final MapCodec<RandomCustomArrowFunction> CODEC = RecordCodecBuilder.mapCodec(instance ->
                instance.group(
                        Codec.STRING.optionalFieldOf("tip").forGetter(RandomCustomArrowFunction::fixedTip)
                ).apply(instance, RandomCustomArrowFunction::new));

        @Override
        public ItemStack apply(ItemStack stack, LootContext context) {
            CompoundTag nbt = fixedTip
                    .map(tip -> ArrowNbtGenerator.generateRandomWithFixedTip(context.getRandom(), tip))
                    .orElseGet(() -> ArrowNbtGenerator.generateRandom(context.getRandom()));
            // Only the incoming count is kept and the item and data are replaced, so a stack of 3
            // becomes 3 arrows built from one generated tag.
            return ArrowNbtGenerator.createArrowStack(nbt, stack.getCount());
        }

        @Override
        public LootItemFunctionType<RandomCustomArrowFunction> getType() {
            // Resolves the registered holder, so this works only after registration has run.
            return RANDOM_CUSTOM_ARROW.get();
        }
    }
}
