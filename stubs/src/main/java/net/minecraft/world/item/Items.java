// Stand-in for Minecraft's Items (the game is not served): the vanilla items the mod names, under
// their real ids; block items (chain, end rod, heavy core, torch, ...) are BlockItems sharing their
// block's id and description id. Every other block with an item gets its BlockItem at the end.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

/**
 * Registers the listed vanilla items under their ids, using BlockItems for block items, then gives
 * each remaining block a BlockItem. Registration happens in declaration order, so the loop sees
 * only blocks left without an item.
 */
public final class Items {
    public static final Item AIR = block(Blocks.AIR, new Item.Properties());
    public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", new ArrowItem(new Item.Properties()));
    public static final Item TIPPED_ARROW = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().stacksTo(1)));
    public static final Item FEATHER = item("feather");
    public static final Item PHANTOM_MEMBRANE = item("phantom_membrane");
    public static final Item WHEAT = item("wheat");
    public static final Item STICK = item("stick");
    public static final Item BLAZE_ROD = item("blaze_rod");
    public static final Item BREEZE_ROD = item("breeze_rod");
    public static final Item BONE = item("bone");
    public static final Item END_ROD = block(Blocks.END_ROD, new Item.Properties());
    /**
     * This is a plain Item with no durability, unlike Minecraft's fishing rod; the bow likewise
     * gets only a stack size of 1.
     */
    public static final Item FISHING_ROD = register("fishing_rod", new Item(new Item.Properties().stacksTo(1)));
    public static final Item CHAIN = block(Blocks.CHAIN, new Item.Properties());
    public static final Item FLINT = item("flint");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item PRISMARINE_SHARD = item("prismarine_shard");
    public static final Item ECHO_SHARD = item("echo_shard");
    public static final Item QUARTZ = item("quartz");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item SHULKER_SHELL = item("shulker_shell");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item DIAMOND = item("diamond");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item HEAVY_CORE = block(Blocks.HEAVY_CORE, new Item.Properties());
    public static final Item GUNPOWDER = item("gunpowder");
    public static final Item GLOWSTONE_DUST = item("glowstone_dust");
    public static final Item SLIME_BALL = item("slime_ball");
    public static final Item HONEYCOMB = item("honeycomb");
    public static final Item ENDER_PEARL = register("ender_pearl", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item TURTLE_HELMET = register("turtle_helmet", new Item(new Item.Properties().stacksTo(1)));
    public static final Item DRAGON_BREATH = item("dragon_breath");
    public static final Item HEART_OF_THE_SEA = item("heart_of_the_sea");
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item TORCH = block(Blocks.TORCH, new Item.Properties());
    public static final Item FIRE_CHARGE = item("fire_charge");
    public static final Item FIREWORK_STAR = item("firework_star");
    public static final Item FIREWORK_ROCKET = item("firework_rocket");
    public static final Item WIND_CHARGE = item("wind_charge");
    public static final Item LINGERING_POTION = register("lingering_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item EMERALD = item("emerald");
    public static final Item BRICK = item("brick");

    static {
        // Every block except liquids and fire gets an item here, unlike Minecraft, where blocks
        // such as wall torches have none; beds stack to 1.
        for (Block block : BuiltInRegistries.BLOCK) {
            if (Item.BY_BLOCK.containsKey(block) || block instanceof LiquidBlock || block == Blocks.FIRE) continue;
            block(block, block instanceof BedBlock ? new Item.Properties().stacksTo(1) : new Item.Properties());
        }
    }

    private Items() {
    }

    private static Item item(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item block(Block block, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block, properties));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, name, item);
    }
}
