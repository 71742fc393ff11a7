// Stand-in for Minecraft's DoublePlantBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class DoublePlantBlock extends Block {
    public DoublePlantBlock(Properties properties) {
        super(properties);
    }
}
