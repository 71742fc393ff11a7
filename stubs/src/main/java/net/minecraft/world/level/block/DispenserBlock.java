// Stand-in for Minecraft's DispenserBlock (the game is not served): a dispenser facing FACING. Each
// item may have a registered behaviour; others are thrown out as item entities. dispenseFrom fires
// one stack from the dispenser's block entity (there is no redstone in the stand-in).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

public class DispenserBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.FACING;
    public static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();

    /** Throws one item out of the front face. */
    private static final DispenseItemBehavior DEFAULT_BEHAVIOR = (source, stack) -> {
        Direction facing = source.state().getValue(FACING);
        double x = source.pos().getX() + 0.5 + 0.7 * facing.getStepX();
        double y = source.pos().getY() + 0.5 + 0.7 * facing.getStepY();
        double z = source.pos().getZ() + 0.5 + 0.7 * facing.getStepZ();
        ItemEntity entity = new ItemEntity(source.level(), x, y, z, stack.split(1));
        entity.setDeltaMovement(facing.getStepX() * 0.3, facing.getStepY() * 0.3 + 0.1, facing.getStepZ() * 0.3);
        source.level().addFreshEntity(entity);
        return stack;
    };

    public DispenserBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected Property<?>[] stateProperties() {
        return new Property<?>[] {FACING};
    }

    public static void registerBehavior(ItemLike item, DispenseItemBehavior behavior) {
        DISPENSER_REGISTRY.put(item.asItem(), behavior);
    }

    /** The behaviour registered for the stack's item, or the default one. */
    public DispenseItemBehavior getDispenseMethod(Level level, ItemStack stack) {
        return DISPENSER_REGISTRY.getOrDefault(stack.getItem(), DEFAULT_BEHAVIOR);
    }

    /** Dispenses one random stack of the dispenser at pos; false when it has nothing to dispense. */
    public boolean dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof DispenserBlockEntity dispenser)) return false;
        int slot = dispenser.getRandomSlot(level.random);
        if (slot < 0) return false;
        ItemStack stack = dispenser.getItem(slot);
        ItemStack rest = getDispenseMethod(level, stack).dispense(new BlockSource(level, pos, state, dispenser), stack);
        dispenser.setItem(slot, rest);
        return true;
    }
}
