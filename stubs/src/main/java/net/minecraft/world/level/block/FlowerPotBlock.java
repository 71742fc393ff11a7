// Stand-in for Minecraft's FlowerPotBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class FlowerPotBlock extends Block {
    public FlowerPotBlock(Properties properties) {
        super(properties);
    }
}
