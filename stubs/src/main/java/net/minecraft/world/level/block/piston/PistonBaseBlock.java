// Stand-in for Minecraft's PistonBaseBlock (the game is not served): a piston, EXTENDED or not.
package net.minecraft.world.level.block.piston;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class PistonBaseBlock extends Block {
    public static final BooleanProperty EXTENDED = BlockStateProperties.EXTENDED;
    public static final DirectionProperty FACING = BlockStateProperties.FACING;

    /**
     * Unlike Minecraft's constructor, no sticky flag is taken.
     */
    public PistonBaseBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, net.minecraft.core.Direction.NORTH).setValue(EXTENDED, false));
    }

    @Override
    protected Property<?>[] stateProperties() {
        return new Property<?>[] {FACING, EXTENDED};
    }
}
