// Stand-in for Minecraft's DoorBlock (the game is not served): the block kind, with plain behaviour.
package net.minecraft.world.level.block;

public class DoorBlock extends Block {
    public DoorBlock(Properties properties) {
        super(properties);
    }
}
