// Stand-in for Minecraft's IronBarsBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(Properties properties) {
        super(properties);
    }
}
