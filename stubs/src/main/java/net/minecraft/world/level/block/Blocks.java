// Stand-in for Minecraft's Blocks (the game is not served): the vanilla blocks the mod names plus a
// few ordinary ones, under their real ids. Shapes are plain: the full block, or none for air,
// fluids, fire, light, torches, cobwebs, buttons and plants (snow layers by their height).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.piston.PistonBaseBlock;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().air()));
    public static final Block STONE = plain("stone");
    public static final Block GRASS_BLOCK = plain("grass_block");
    public static final Block DIRT = plain("dirt");
    public static final Block COBBLESTONE = plain("cobblestone");
    public static final Block BEDROCK = plain("bedrock");
    public static final Block DEEPSLATE = plain("deepslate");
    public static final Block COBBLED_DEEPSLATE = plain("cobbled_deepslate");
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Block.Properties.of()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Block.Properties.of()));
    public static final Block OAK_PLANKS = plain("oak_planks");
    public static final Block SPRUCE_PLANKS = plain("spruce_planks");
    public static final Block OAK_LOG = plain("oak_log");
    public static final Block SPRUCE_LOG = plain("spruce_log");
    /**
     * Leaves, fences, walls, doors, beds, chests and bars have no state properties here, unlike
     * Minecraft's, which carry facing, connection, half, part or waterlogged values.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(Block.Properties.of()));
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", new LeavesBlock(Block.Properties.of()));
    /**
     * Slab and stairs are plain full-cube blocks here, where Minecraft uses its own slab and stair
     * classes with partial shapes.
     */
    public static final Block OAK_SLAB = plain("oak_slab");
    public static final Block OAK_STAIRS = plain("oak_stairs");
    /**
     * Fences, walls, doors, beds, pots and chests all collide as a full cube in this stub, while
     * Minecraft gives them taller, thinner or smaller shapes.
     */
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Block.Properties.of()));
    public static final Block SPRUCE_FENCE = register("spruce_fence", new FenceBlock(Block.Properties.of()));
    public static final Block NETHER_BRICK_FENCE = register("nether_brick_fence", new FenceBlock(Block.Properties.of()));
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall", new WallBlock(Block.Properties.of()));
    public static final Block STONE_BRICK_WALL = register("stone_brick_wall", new WallBlock(Block.Properties.of()));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Block.Properties.of()));
    public static final Block OAK_BUTTON = register("oak_button", new ButtonBlock(Block.Properties.of().noCollission()));
    public static final Block STONE_BUTTON = register("stone_button", new ButtonBlock(Block.Properties.of().noCollission()));
    public static final Block RED_BED = register("red_bed", new BedBlock(Block.Properties.of()));
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(Block.Properties.of().noCollission()));
    public static final Block SUNFLOWER = register("sunflower", new TallFlowerBlock(Block.Properties.of().noCollission()));
    public static final Block FLOWER_POT = register("flower_pot", new FlowerPotBlock(Block.Properties.of()));
    public static final Block CHEST = register("chest", new ChestBlock(Block.Properties.of()));
    /**
     * Barrel through heavy core are plain Blocks with no state and full-cube collision, unlike
     * their own Minecraft block classes.
     */
    public static final Block BARREL = plain("barrel");
    public static final Block BOOKSHELF = plain("bookshelf");
    public static final Block BELL = plain("bell");
    public static final Block DECORATED_POT = plain("decorated_pot");
    public static final Block FLETCHING_TABLE = plain("fletching_table");
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(Block.Properties.of()));
    public static final Block PISTON = register("piston", new PistonBaseBlock(Block.Properties.of()));
    /**
     * Iron bars and every pane collide as a full cube here instead of Minecraft's thin shapes.
     */
    public static final Block IRON_BARS = register("iron_bars", new IronBarsBlock(Block.Properties.of()));
    public static final Block CHAIN = register("chain", new ChainBlock(Block.Properties.of()));
    public static final Block END_ROD = plain("end_rod");
    public static final Block HEAVY_CORE = plain("heavy_core");
    /**
     * Torch, fire and cobweb are plain Blocks without collision; fire does not burn and cobweb
     * does not slow entities here.
     */
    public static final Block TORCH = register("torch", new Block(Block.Properties.of().noCollission()));
    public static final Block LIGHT = register("light", new LightBlock(Block.Properties.of().noCollission()));
    public static final Block FIRE = register("fire", new Block(Block.Properties.of().noCollission()));
    public static final Block COBWEB = register("cobweb", new Block(Block.Properties.of().noCollission()));
    public static final Block SNOW = register("snow", new SnowLayerBlock(Block.Properties.of()));
    public static final Block SNOW_BLOCK = plain("snow_block");
    /**
     * Honey and farmland collide as a full cube, while Minecraft makes them slightly lower.
     */
    public static final Block HONEY_BLOCK = plain("honey_block");
    public static final Block FARMLAND = plain("farmland");
    public static final Block OBSIDIAN = plain("obsidian");
    public static final Block CRYING_OBSIDIAN = plain("crying_obsidian");
    public static final Block NETHERITE_BLOCK = plain("netherite_block");
    public static final Block IRON_ORE = plain("iron_ore");
    public static final Block IRON_BLOCK = plain("iron_block");
    public static final Block GOLD_ORE = plain("gold_ore");
    public static final Block GOLD_BLOCK = plain("gold_block");
    public static final Block DIAMOND_ORE = plain("diamond_ore");
    public static final Block DIAMOND_BLOCK = plain("diamond_block");
    public static final Block EMERALD_ORE = plain("emerald_ore");
    public static final Block GLASS = plain("glass");
    public static final Block WHITE_STAINED_GLASS = plain("white_stained_glass");
    public static final Block ORANGE_STAINED_GLASS = plain("orange_stained_glass");
    public static final Block MAGENTA_STAINED_GLASS = plain("magenta_stained_glass");
    public static final Block LIGHT_BLUE_STAINED_GLASS = plain("light_blue_stained_glass");
    public static final Block YELLOW_STAINED_GLASS = plain("yellow_stained_glass");
    public static final Block LIME_STAINED_GLASS = plain("lime_stained_glass");
    public static final Block PINK_STAINED_GLASS = plain("pink_stained_glass");
    public static final Block GRAY_STAINED_GLASS = plain("gray_stained_glass");
    public static final Block LIGHT_GRAY_STAINED_GLASS = plain("light_gray_stained_glass");
    public static final Block CYAN_STAINED_GLASS = plain("cyan_stained_glass");
    public static final Block PURPLE_STAINED_GLASS = plain("purple_stained_glass");
    public static final Block BLUE_STAINED_GLASS = plain("blue_stained_glass");
    public static final Block BROWN_STAINED_GLASS = plain("brown_stained_glass");
    public static final Block GREEN_STAINED_GLASS = plain("green_stained_glass");
    public static final Block RED_STAINED_GLASS = plain("red_stained_glass");
    public static final Block BLACK_STAINED_GLASS = plain("black_stained_glass");
    // Glass panes connect like iron bars, and are iron-bars blocks.
    public static final Block GLASS_PANE = pane("glass_pane");
    public static final Block WHITE_STAINED_GLASS_PANE = pane("white_stained_glass_pane");
    public static final Block ORANGE_STAINED_GLASS_PANE = pane("orange_stained_glass_pane");
    public static final Block MAGENTA_STAINED_GLASS_PANE = pane("magenta_stained_glass_pane");
    public static final Block LIGHT_BLUE_STAINED_GLASS_PANE = pane("light_blue_stained_glass_pane");
    public static final Block YELLOW_STAINED_GLASS_PANE = pane("yellow_stained_glass_pane");
    public static final Block LIME_STAINED_GLASS_PANE = pane("lime_stained_glass_pane");
    public static final Block PINK_STAINED_GLASS_PANE = pane("pink_stained_glass_pane");
    public static final Block GRAY_STAINED_GLASS_PANE = pane("gray_stained_glass_pane");
    public static final Block LIGHT_GRAY_STAINED_GLASS_PANE = pane("light_gray_stained_glass_pane");
    public static final Block CYAN_STAINED_GLASS_PANE = pane("cyan_stained_glass_pane");
    public static final Block PURPLE_STAINED_GLASS_PANE = pane("purple_stained_glass_pane");
    public static final Block BLUE_STAINED_GLASS_PANE = pane("blue_stained_glass_pane");
    public static final Block BROWN_STAINED_GLASS_PANE = pane("brown_stained_glass_pane");
    public static final Block GREEN_STAINED_GLASS_PANE = pane("green_stained_glass_pane");
    public static final Block RED_STAINED_GLASS_PANE = pane("red_stained_glass_pane");
    public static final Block BLACK_STAINED_GLASS_PANE = pane("black_stained_glass_pane");

    private Blocks() {
    }

    private static Block plain(String name) {
        return register(name, new Block(Block.Properties.of()));
    }

    private static Block pane(String name) {
        return register(name, new IronBarsBlock(Block.Properties.of()));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}
