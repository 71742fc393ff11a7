// Stand-in for Minecraft's FenceBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class FenceBlock extends Block {
    public FenceBlock(Properties properties) {
        super(properties);
    }
}
