// Stand-in for Minecraft's LeavesBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) {
        super(properties);
    }
}
