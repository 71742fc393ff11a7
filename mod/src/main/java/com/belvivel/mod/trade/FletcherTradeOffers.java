/*
 * Adds a randomly generated custom arrow to the fletcher villager's level-5 trade pool.
 * onVillagerTrades runs when trades are collected and appends a listing to that pool. The
 * listing's getOffer is called each time an offer is rolled, so each offer gets a fresh random
 * arrow and stack size.
 */
package com.belvivel.mod.trade;

import com.belvivel.mod.arrow.ArrowNbtGenerator;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;

public class FletcherTradeOffers {

    @SubscribeEvent
    public static void onVillagerTrades(VillagerTradesEvent event) {
        if (event.getType() == VillagerProfession.FLETCHER) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();
            trades.get(5).add(new RandomCustomArrowFactory());
        }
    }

    private static class RandomCustomArrowFactory implements VillagerTrades.ItemListing {
        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            CompoundTag nbt = ArrowNbtGenerator.generateRandom(random);
            // Tags the arrow data so that it records it came from a villager trade.
            nbt.putString("source", "villager_trade");

            // 每次交易生成 8~16 支箭
            int count = 8 + random.nextInt(9);
            ItemStack sell = ArrowNbtGenerator.createArrowStack(nbt, count);

            // The trailing 0.05 is the price multiplier that scales changes in price from demand
            // and reputation.
            return new MerchantOffer(
                    new ItemCost(Items.EMERALD, 7), // 支付 7 绿宝石
                    sell,
                    12,      // 最多交易 12 次
                    5,       // 成交给5点经验
                    0.05f
            );
        }
    }
}
