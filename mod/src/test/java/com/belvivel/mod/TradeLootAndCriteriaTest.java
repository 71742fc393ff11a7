/*
 * Tests the mod's custom arrows where they reach players other than by crafting, and the two
 * advancement criteria built on them, each test against a fresh TestWorld. Two tests draw random
 * arrows from the master fletcher's last trade and from the village fletcher chest loot table, and
 * check every stack with assertRandomArrow. One test kills a zombie with a shot arrow and checks
 * who gets the arrow_kill advancement. The others record crafts in the level's ArrowCraftTracker
 * and reload them through a second server on the same disk, and decode trigger JSON to test the
 * criteria's matches conditions.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.advancement.ArrowCraftedCriterion;
import com.belvivel.mod.advancement.ArrowKillCriterion;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.stat.ArrowCraftTracker;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataManager;
import org.junit.jupiter.api.Test;

class TradeLootAndCriteriaTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server,
     * level and players; only the static mod boot in TestWorld.MOD is shared.
     */
    private final TestWorld world = new TestWorld();

    /**
     * Passes only when the stack is the registered custom arrow, none of its three part ids is
     * empty, and the modelData int in its custom data equals its custom model data component, so
     * the stored parts and the rendered model agree; the effect is not checked.
     */
    private static void assertRandomArrow(ItemStack stack) {
        assertEquals(ModRegistries.CUSTOM_ARROW.get(), stack.getItem());
        CompoundTag nbt = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        assertFalse(nbt.getString("feather").isEmpty() || nbt.getString("shaft").isEmpty() || nbt.getString("tip").isEmpty());
        assertEquals(nbt.getInt("modelData"), stack.get(DataComponents.CUSTOM_MODEL_DATA).value());
    }

    @Test
    void masterFletcherSellsRandomCustomArrows() {
        VillagerTrades.ItemListing[] master = VillagerTrades.TRADES.get(VillagerProfession.FLETCHER).get(5);
        // A fixed seed keeps the 20 draws repeatable; the one random is reused, so each offer
        // comes from a later point of the same sequence.
        RandomSource random = RandomSource.create(7);
        for (int i = 0; i < 20; i++) {
            MerchantOffer offer = master[master.length - 1].getOffer(world.player, random);
            assertTrue(offer.getCostA().is(Items.EMERALD));
            assertEquals(7, offer.getCostA().getCount());
            assertRandomArrow(offer.getResult());
            // The arrow count must lie between 8 and 16 inclusive.
            assertTrue(offer.getResult().getCount() >= 8 && offer.getResult().getCount() <= 16);
            assertEquals("villager_trade", offer.getResult().get(DataComponents.CUSTOM_DATA).copyTag().getString("source"));
        }
    }

    @Test
    void villageFletcherChestHoldsRandomCustomArrows() {
        LootDataManager loot = new LootDataManager();
        // Seed 3 fixes the roll; the same context then also serves the dungeon table below.
        LootContext context = new LootContext(RandomSource.create(3));
        List<ItemStack> items = loot.getLootTable(ResourceLocation.withDefaultNamespace("chests/village/village_fletcher")).getRandomItems(context);
        assertEquals(1, items.size());
        assertRandomArrow(items.get(0));
        // The dungeon table gives nothing at all, so the arrow appears in the fletcher chest
        // alone.
        assertTrue(loot.getLootTable(ResourceLocation.withDefaultNamespace("chests/simple_dungeon")).getRandomItems(context).isEmpty());
    }

    @Test
    void arrowKillIsAwardedToTheShooterOfTheKillingArrow() {
        // A second player who shoots nothing, to show the award goes to the arrow's owner and not
        // to every player.
        ServerPlayer bystander = world.server.addPlayer("Alex");
        Zombie target = world.zombie(6, 0);
        // One health point, so any hit kills.
        target.setHealth(1);
        // Aimed along +x with a slight downward slope at the zombie standing at x 6; at speed 3
        // per tick the arrow covers 6 blocks in about two ticks, so three ticks let it land.
        world.shoot(TestWorld.arrow("feather", "stick", "flint", null), 6, -0.6, 0);
        world.tick(3);
        // Checking the death first makes a missed shot fail here rather than at the advancement
        // checks.
        assertTrue(target.isDeadOrDying());
        AdvancementHolder kill = world.server.getAdvancements().get(ResourceLocation.parse("belvivel_expanded:arrow_kill"));
        assertTrue(world.player.getAdvancements().getOrStartProgress(kill).isDone());
        assertFalse(bystander.getAdvancements().getOrStartProgress(kill).isDone());
    }

    @Test
    void craftCountsBehindTheCraftedCriterionSurviveSaving() {
        ArrowCraftTracker tracker = ArrowCraftTracker.get(world.level);
        UUID id = world.player.getUUID();
        // The first craft of a combo returns true; the same parts with a null potion instead of an
        // empty one return false, so null and empty count as the same combo.
        assertTrue(tracker.registerCraft(id, "minecraft:feather", "minecraft:bone", "minecraft:flint", "minecraft:gunpowder", ""));
        assertFalse(tracker.registerCraft(id, "minecraft:feather", "minecraft:bone", "minecraft:flint", "minecraft:gunpowder", null));
        // A potion name replaces the effect; an arrow without either counts neither.
        tracker.registerCraft(id, "minecraft:wheat", "minecraft:bone", "minecraft:quartz", "", "speed");
        tracker.registerCraft(id, "minecraft:wheat", "minecraft:stick", "minecraft:quartz", null, null);
        // saveAll writes the tracker to disk, and a second server over the same disk builds it
        // again, so the counts below come only from saved data.
        world.server.saveAll();

        ArrowCraftTracker reloaded = ArrowCraftTracker.get(new MinecraftServer(world.server.getDisk()).overworld());
        // Three combos because the repeat is not counted; effects hold only gunpowder and potions
        // only speed, as empty and null are skipped; shafts are bone and stick, tips flint and
        // quartz.
        assertEquals(3, reloaded.getUniqueCombosCount(id));
        assertEquals(Set.of("minecraft:gunpowder"), reloaded.getUniqueEffects(id));
        assertEquals(Set.of("speed"), reloaded.getUniquePotions(id));
        assertEquals(2, reloaded.getUniqueShafts(id).size());
        assertEquals(2, reloaded.getUniqueTips(id).size());
    }

    @Test
    void criterionConditions() {
        ArrowCraftedCriterion.TriggerInstance crafted = ArrowCraftedCriterion.TriggerInstance.CODEC.decode(
                JsonParser.parseString("{\"required_unique_combos\": 5, \"required_unique_tips\": 3}"));
        // The four counts left out of the JSON are given as 0 and still match; one more combo but
        // one tip short fails, so the tip condition alone can reject.
        assertTrue(crafted.matches(5, 0, 0, 0, 0, 3));
        assertFalse(crafted.matches(6, 0, 0, 0, 0, 2));

        ArrowKillCriterion.TriggerInstance kill = ArrowKillCriterion.TriggerInstance.CODEC.decode(
                JsonParser.parseString("{\"entity\": \"minecraft:zombie\", \"tip\": \"minecraft:flint\"}"));
        ResourceLocation zombie = ResourceLocation.parse("minecraft:zombie");
        // Nulls and "any" in the other arguments do not stop a match on zombie and flint.
        assertTrue(kill.matches(zombie, null, "any", "minecraft:flint", null));
        assertFalse(kill.matches(ResourceLocation.parse("minecraft:piglin"), null, null, "minecraft:flint", null));
        // A tip without the minecraft namespace fails, so the tip must be given as the full id.
        assertFalse(kill.matches(zombie, null, null, "flint", null));
    }
}
