// Stand-in for Minecraft's SnowLayerBlock (the game is not served): 1-8 LAYERS of snow; it collides
// one layer lower than it is high, so a single layer has no collision.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty LAYERS = BlockStateProperties.LAYERS;

    public SnowLayerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected Property<?>[] stateProperties() {
        return new Property<?>[] {LAYERS};
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos) {
        int layers = state.getValue(LAYERS);
        return layers <= 1 ? Shapes.empty() : Shapes.box(0, 0, 0, 1, (layers - 1) / 8.0, 1);
    }
}
