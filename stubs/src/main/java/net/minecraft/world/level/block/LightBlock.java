// Stand-in for Minecraft's LightBlock (the game is not served): an invisible light source whose
// LEVEL is 0-15 (15 by default).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class LightBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;

    public LightBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(LEVEL, 15));
    }

    @Override
    protected Property<?>[] stateProperties() {
        return new Property<?>[] {LEVEL};
    }
}
