// Stand-in for Minecraft's WallBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class WallBlock extends Block {
    public WallBlock(Properties properties) {
        super(properties);
    }
}
