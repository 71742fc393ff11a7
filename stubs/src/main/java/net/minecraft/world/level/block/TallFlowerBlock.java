// Stand-in for Minecraft's TallFlowerBlock (the game is not served): a two-high flower.
package net.minecraft.world.level.block;

public class TallFlowerBlock extends DoublePlantBlock {
    public TallFlowerBlock(Properties properties) {
        super(properties);
    }
}
