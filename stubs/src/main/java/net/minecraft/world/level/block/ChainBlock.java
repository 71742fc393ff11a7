// Stand-in for Minecraft's ChainBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class ChainBlock extends Block {
    public ChainBlock(Properties properties) {
        super(properties);
    }
}
