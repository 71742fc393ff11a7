/*
 * Drives the fletching table through its menu: right-clicking a table opens a
 * FletchingTableScreenHandler whose container comes from FletchingInventoryManager for that block
 * position. Slots 0 to 3 hold feather, shaft, tip and effect, and slot 4 shows the result as soon
 * as inputs are set. Taking the result by click or shift-click uses one set of inputs per craft
 * and awards stats, experience and an advancement. Custom results carry part ids, a model number
 * and a craft experience value in custom data, and the stored inputs survive a server save and
 * reload and drop when the table is broken.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.inventory.FletchingInventoryManager;
import com.belvivel.mod.registry.ModRegistries;
import com.belvivel.mod.screen.FletchingTableScreenHandler;
import com.belvivel.mod.stat.ModStats;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stats;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FletchingTableTest {
    private final TestWorld world = new TestWorld();
    /**
     * Every test uses this position, and the stored table inventory is looked up by it.
     */
    private final BlockPos pos = new BlockPos(2, 1, 0);

    private FletchingTableScreenHandler open() {
        world.level.setBlock(pos, Blocks.FLETCHING_TABLE.defaultBlockState(), 3);
        // The cast holds only if the right-click opened the table's menu.
        world.player.rightClickBlock(pos);
        return (FletchingTableScreenHandler) world.player.containerMenu;
    }

    private static ItemStack lingering() {
        ItemStack potion = new ItemStack(Items.LINGERING_POTION);
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.SWIFTNESS));
        return potion;
    }

    /**
     * Two of each of the first three inputs allow two crafts; the effect is placed as given, and
     * slot 4 is read straight after, so the container must already have computed the result.
     */
    private static ItemStack result(FletchingTableScreenHandler menu, Item feather, Item shaft, Item tip, ItemStack effect) {
        SimpleContainer table = menu.getInventory();
        table.setItem(0, new ItemStack(feather, 2));
        table.setItem(1, new ItemStack(shaft, 2));
        table.setItem(2, new ItemStack(tip, 2));
        table.setItem(3, effect);
        return table.getItem(4);
    }

    private int stat(ResourceLocation id) {
        return world.player.getStats().getValue(Stats.CUSTOM.get(id));
    }

    @Test
    void rightClickOpensTheMenuAtThatTableOnly() {
        world.level.setBlock(new BlockPos(4, 1, 0), Blocks.STONE.defaultBlockState(), 3);
        world.player.rightClickBlock(new BlockPos(4, 1, 0));
        assertFalse(world.player.containerMenu instanceof FletchingTableScreenHandler);

        FletchingTableScreenHandler menu = open();
        // The menu works on the manager's own container, not a copy, so edits made in the menu go
        // straight into the stored state.
        assertSame(FletchingInventoryManager.get(world.level).getInventory(pos), menu.getInventory());
        // The position is written for the client-side menu.
        assertEquals(pos, world.player.getLastMenuExtraData().readBlockPos());
    }

    @Test
    void vanillaArrowRecipes() {
        FletchingTableScreenHandler menu = open();
        ItemStack plain = result(menu, Items.FEATHER, Items.STICK, Items.FLINT, ItemStack.EMPTY);
        assertTrue(plain.is(Items.ARROW));
        // One set of feather, stick and flint gives 3 plain arrows, while the tipped and spectral
        // results below give 2.
        assertEquals(3, plain.getCount());

        ItemStack tipped = result(menu, Items.FEATHER, Items.STICK, Items.FLINT, lingering());
        assertTrue(tipped.is(Items.TIPPED_ARROW));
        assertEquals(2, tipped.getCount());
        assertEquals(Potions.SWIFTNESS, tipped.get(DataComponents.POTION_CONTENTS).potion().orElseThrow());

        ItemStack spectral = result(menu, Items.FEATHER, Items.STICK, Items.FLINT, new ItemStack(Items.GLOWSTONE_DUST));
        assertTrue(spectral.is(Items.SPECTRAL_ARROW));
        assertEquals(2, spectral.getCount());

        // Without a tip there is no result.
        menu.getInventory().setItem(2, ItemStack.EMPTY);
        assertTrue(menu.getInventory().getItem(4).isEmpty());
    }

    @Test
    void customArrowCarriesItsPartsAndModelNumber() {
        FletchingTableScreenHandler menu = open();
        ItemStack arrow = result(menu, Items.PHANTOM_MEMBRANE, Items.BONE, Items.DIAMOND, new ItemStack(Items.GUNPOWDER));
        assertSame(ModRegistries.CUSTOM_ARROW.get(), arrow.getItem());
        CompoundTag nbt = arrow.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals("minecraft:phantom_membrane", nbt.getString("feather"));
        assertEquals("minecraft:bone", nbt.getString("shaft"));
        assertEquals("minecraft:diamond", nbt.getString("tip"));
        assertEquals("minecraft:gunpowder", nbt.getString("effect"));
        // base (1 * 7 + 3) * 12 + 9 + 1 = 130, plus 252 for the first effect
        assertEquals(382, arrow.get(DataComponents.CUSTOM_MODEL_DATA).value());
        // modelData in the custom data holds the same 382; 252 equals 3 × 7 × 12, the feather,
        // shaft and tip counts in the JEI test's recipe total.
        assertEquals(382, nbt.getInt("modelData"));
        // 1 + phantom membrane 1 + diamond 2
        assertEquals(4, nbt.getInt("craftExp"));
    }

    @Test
    void lingeringPotionOnCustomPartsGivesTwoPotionArrows() {
        FletchingTableScreenHandler menu = open();
        ItemStack arrow = result(menu, Items.FEATHER, Items.BONE, Items.FLINT, lingering());
        CompoundTag nbt = arrow.get(DataComponents.CUSTOM_DATA).copyTag();
        // A lingering potion on custom parts yields two arrows that record the potion in place of
        // an effect part.
        assertEquals(2, arrow.getCount());
        assertFalse(nbt.contains("effect"));
        assertEquals("speed", nbt.getString("potionName"));
        // Type 10 reads the list as compound tags, and the first entry's id matches potionName;
        // the model number below works out to 37 + 4032 = 4069.
        assertEquals("speed", nbt.getList("potionEffects", 10).getCompound(0).getString("id"));
        // base (0 * 7 + 3) * 12 + 0 + 1 = 37, speed is potion 0 after 15 effects
        assertEquals(37 + 252 * 16, nbt.getInt("modelData"));
    }

    @Test
    void takingTheResultConsumesInputsAndAwardsProgress() {
        FletchingTableScreenHandler menu = open();
        result(menu, Items.PHANTOM_MEMBRANE, Items.BONE, Items.DIAMOND, new ItemStack(Items.GUNPOWDER, 2));

        // A left pickup click on slot 4 moves the result onto the cursor and runs the crafting
        // side effects.
        menu.clicked(4, 0, ClickType.PICKUP, world.player);
        assertSame(ModRegistries.CUSTOM_ARROW.get(), menu.getCarried().getItem());
        for (int slot = 0; slot < 4; slot++) {
            // Each input, gunpowder included, drops from 2 to 1, so exactly one set was used.
            assertEquals(1, menu.getInventory().getItem(slot).getCount());
        }
        assertEquals(1, stat(ModStats.ARROWS_CRAFTED));
        assertEquals(1, stat(ModStats.UNIQUE_COMBOS_CRAFTED));
        // Phantom membrane and diamond: 1 + 1 + 2 experience points.
        assertEquals(4, world.player.totalExperience);
        // The advancement is looked up on the server by id and must be complete for this player
        // after the first craft.
        MinecraftServer server = world.server;
        AdvancementHolder crafted = server.getAdvancements().get(ResourceLocation.parse("belvivel_expanded:arrow_crafted"));
        assertTrue(world.player.getAdvancements().getOrStartProgress(crafted).isDone());

        // The same combination again counts the arrow but not a new combination.
        menu.setCarried(ItemStack.EMPTY);
        // The cursor was cleared first so this click can pick up the recomputed result.
        menu.clicked(4, 0, ClickType.PICKUP, world.player);
        assertEquals(2, stat(ModStats.ARROWS_CRAFTED));
        assertEquals(1, stat(ModStats.UNIQUE_COMBOS_CRAFTED));
        // Both sets of inputs are now used, so no result remains.
        assertTrue(menu.getInventory().getItem(4).isEmpty());

        // A vanilla arrow carries no experience.
        result(menu, Items.FEATHER, Items.STICK, Items.FLINT, ItemStack.EMPTY);
        menu.setCarried(ItemStack.EMPTY);
        menu.clicked(4, 0, ClickType.PICKUP, world.player);
        assertSame(Items.ARROW, menu.getCarried().getItem());
        // The second custom craft added another 4 to the first 4 and the vanilla arrow added
        // nothing, giving 8.
        assertEquals(8, world.player.totalExperience);

        // A right-click takes the whole result too, as one set of inputs pays for all of it.
        result(menu, Items.FEATHER, Items.STICK, Items.FLINT, ItemStack.EMPTY);
        menu.setCarried(ItemStack.EMPTY);
        menu.clicked(4, 1, ClickType.PICKUP, world.player);
        // A right click, which would usually take half, takes all 3 arrows here, and slot 0 drops
        // from 2 to 1.
        assertEquals(3, menu.getCarried().getCount());
        assertEquals(1, menu.getInventory().getItem(0).getCount());
    }

    @Test
    void shiftClickCraftsIntoTheInventoryAndRefusesWrongItems() {
        FletchingTableScreenHandler menu = open();
        result(menu, Items.FEATHER, Items.BONE, Items.FLINT, ItemStack.EMPTY);
        // Crafted arrows go to the player inventory, so they are counted over every inventory
        // slot.
        menu.clicked(4, 0, ClickType.QUICK_MOVE, world.player);
        int arrows = 0;
        for (int i = 0; i < world.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = world.player.getInventory().getItem(i);
            if (stack.getItem() == ModRegistries.CUSTOM_ARROW.get()) arrows += stack.getCount();
        }
        // Two of each input make two arrows, one at a time.
        assertEquals(2, arrows);
        assertTrue(menu.getInventory().getItem(0).isEmpty());
        // The stat counts each craft, 2 here, not each click.
        assertEquals(2, stat(ModStats.ARROWS_CRAFTED));

        // An emerald in the player's inventory fits no table slot.
        world.player.getInventory().setItem(9, new ItemStack(Items.EMERALD));
        // Menu slot 5 is expected to hold the emerald placed in inventory slot 9, and moving it
        // returns empty because no table slot accepts it.
        assertTrue(menu.quickMoveStack(world.player, 5).isEmpty());
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.STICK)));
        // The result slot refuses a feather even though feathers fit slot 0.
        assertFalse(menu.getSlot(4).mayPlace(new ItemStack(Items.FEATHER)));
        assertTrue(menu.getInventory().getItem(0).isEmpty());

        // With room for one arrow only, the rest of the result drops at the player's feet.
        for (int i = 0; i < 36; i++) world.player.getInventory().setItem(i, new ItemStack(Items.EMERALD, 64));
        world.player.getInventory().setItem(0, new ItemStack(Items.ARROW, 63));
        result(menu, Items.FEATHER, Items.STICK, Items.FLINT, ItemStack.EMPTY);
        menu.clicked(4, 0, ClickType.QUICK_MOVE, world.player);
        // One craft makes 3 plain arrows: 1 tops slot 0 up from 63 to 64 and the other 2 drop as
        // item entities.
        assertEquals(64, world.player.getInventory().getItem(0).getCount());
        assertEquals(2, world.level.getEntitiesOfClass(ItemEntity.class, world.player.getBoundingBox().inflate(2)).stream()
                .filter(e -> e.getItem().is(Items.ARROW)).mapToInt(e -> e.getItem().getCount()).sum());
        // Only one set of inputs is used, leaving 1 of the 2 feathers, so shift-click stops when
        // the inventory is full.
        assertEquals(1, menu.getInventory().getItem(0).getCount());
    }

    @Test
    void inputsStayWithTheTableAcrossSaveAndBreakingDropsThem() {
        FletchingTableScreenHandler menu = open();
        menu.getInventory().setItem(0, new ItemStack(Items.FEATHER, 5));
        menu.getInventory().setItem(2, new ItemStack(Items.QUARTZ));
        // Saving writes the table's inputs, so a new server built from the same disk can read them
        // back.
        world.server.saveAll();

        MinecraftServer reloaded = new MinecraftServer(world.server.getDisk());
        SimpleContainer stored = FletchingInventoryManager.get(reloaded.overworld()).getInventory(pos);
        assertEquals(5, stored.getItem(0).getCount());
        assertTrue(stored.getItem(2).is(Items.QUARTZ));
        // Positions are stored apart, so the block above has an empty container.
        assertTrue(FletchingInventoryManager.get(reloaded.overworld()).getInventory(pos.above()).isEmpty());

        world.player.breakBlock(pos);
        var drops = world.level.getEntitiesOfClass(ItemEntity.class, world.player.getBoundingBox().inflate(8));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(Items.FEATHER) && e.getItem().getCount() == 5));
        assertTrue(drops.stream().anyMatch(e -> e.getItem().is(Items.QUARTZ)));
        // Breaking the table drops its stored items and empties the same container the menu was
        // using.
        assertTrue(menu.getInventory().getItem(0).isEmpty());
    }
}
