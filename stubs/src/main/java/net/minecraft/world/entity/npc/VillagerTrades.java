// Stand-in for Minecraft's VillagerTrades (the game is not served): trade listings by profession
// and level (1-5). The stand-in's fletcher has a few plain trades; other professions have none.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ItemLike;

/**
 * Only the fletcher has trades here, one or two per level; Minecraft also lists trades for the
 * other working professions.
 */
public class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();

    static {
        Int2ObjectMap<ItemListing[]> fletcher = new Int2ObjectOpenHashMap<>();
        fletcher.put(1, new ItemListing[] {
                new EmeraldForItems(Items.STICK, 32, 16, 2),
                new ItemsForEmeralds(Items.ARROW, 1, 16, 12, 1)});
        fletcher.put(2, new ItemListing[] {
                new EmeraldForItems(Items.FLINT, 26, 12, 10)});
        fletcher.put(3, new ItemListing[] {
                new ItemsForEmeralds(Items.BOW, 2, 1, 12, 10)});
        fletcher.put(4, new ItemListing[] {
                new EmeraldForItems(Items.FEATHER, 24, 16, 30)});
        fletcher.put(5, new ItemListing[] {
                new ItemsForEmeralds(Items.ARROW, 2, 32, 12, 30)});
        // Any other profession, such as FARMER, gets null from TRADES.get, where Minecraft would
        // return its listings.
        TRADES.put(VillagerProfession.FLETCHER, fletcher);
    }

    public interface ItemListing {
        @Nullable
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    /** Buys count of an item for one emerald. */
    public static class EmeraldForItems implements ItemListing {
        private final ItemLike item;
        private final int count;
        private final int maxUses;
        private final int villagerXp;

        public EmeraldForItems(ItemLike item, int count, int maxUses, int villagerXp) {
            this.item = item;
            this.count = count;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemCost(item, count), new ItemStack(Items.EMERALD), maxUses, villagerXp, 0.05f);
        }
    }

    /** Sells count of an item for some emeralds. */
    public static class ItemsForEmeralds implements ItemListing {
        private final ItemLike item;
        private final int emeraldCost;
        private final int count;
        private final int maxUses;
        private final int villagerXp;

        public ItemsForEmeralds(ItemLike item, int emeraldCost, int count, int maxUses, int villagerXp) {
            this.item = item;
            this.emeraldCost = emeraldCost;
            this.count = count;
            this.maxUses = maxUses;
            this.villagerXp = villagerXp;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemCost(Items.EMERALD, emeraldCost), new ItemStack(item, count), maxUses, villagerXp, 0.05f);
        }
    }
}
