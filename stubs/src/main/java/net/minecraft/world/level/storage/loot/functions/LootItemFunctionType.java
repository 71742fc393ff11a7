// Stand-in for Minecraft's LootItemFunctionType (the game is not served): the registered type of a
// loot function, with the codec that reads it from data.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;

public record LootItemFunctionType<T extends LootItemFunction>(MapCodec<T> codec) {
}
