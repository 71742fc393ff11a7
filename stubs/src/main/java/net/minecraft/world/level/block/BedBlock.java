// Stand-in for Minecraft's BedBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(Properties properties) {
        super(properties);
    }
}
