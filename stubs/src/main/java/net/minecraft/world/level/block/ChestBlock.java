// Stand-in for Minecraft's ChestBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public ChestBlock(Properties properties) {
        super(properties);
    }
}
