// Stand-in for Minecraft's Block (the game is not served): a block kind with its default state, a
// plain collision shape (the full block unless the properties say none) and its item.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block implements ItemLike {
    private final Properties properties;
    private BlockState defaultState;
    private String descriptionId;

    public Block(Properties properties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties()) {
            values.put(property, property.getPossibleValues().get(0));
        }
        this.defaultState = new BlockState(this, values);
    }

    /** The properties this block's states have (each starting at its first value). */
    protected Property<?>[] stateProperties() {
        return new Property<?>[0];
    }

    protected final void registerDefaultState(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    /** A box given in sixteenths of a block. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public Holder<Block> builtInRegistryHolder() {
        return BuiltInRegistries.BLOCK.wrapAsHolder(this);
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getResourceKey(this).map(k -> k.location()).orElse(null);
            if (id == null) return "block.unregistered";
            descriptionId = id.toLanguageKey("block");
        }
        return descriptionId;
    }

    public boolean isAirBlock() {
        return properties.isAir;
    }

    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.hasCollision ? Shapes.block() : Shapes.empty();
    }

    public FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /** What happens when a projectile hits this block; nothing by default. */
    public void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
    }

    /** Spawns the stack as an item entity near the centre of the block (server side only). */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, this stub does not check the block-drops game rule and does not set a
        // pickup delay on the spawned item.
        if (level.isClientSide || stack.isEmpty()) return;
        double x = pos.getX() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double y = pos.getY() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        double z = pos.getZ() + 0.5 + (level.random.nextDouble() - 0.5) * 0.5;
        level.addFreshEntity(new ItemEntity(level, x, y, z, stack));
    }

    /**
     * Gives the bare registry id, where Minecraft's Block prints it wrapped as Block{id};
     * BlockState's toString adds that wrapper itself.
     */
    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getResourceKey(this).map(k -> k.location()).orElse(null);
        return id != null ? id.toString() : getClass().getSimpleName();
    }

    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;

        public static Properties of() {
            return new Properties();
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        /**
         * Also removes collision, whereas Minecraft's air() only marks the block as air.
         */
        public Properties air() {
            this.isAir = true;
            return noCollission();
        }
    }
}
