/*
 * Registers a dispenser action for the custom arrow item that fires a CustomArrowEntity instead of
 * dropping the item. The new entity receives a copy of the stack's custom data, such as the
 * material and effect tags RecipeBuilder writes. It is placed 0.7 blocks from the dispenser's
 * centre toward its facing, shot along that facing and added to the level. One item is then taken
 * from the stack, and the behaviour exists only once register() has run.
 */
package com.belvivel.mod.dispenser;

import com.belvivel.mod.entity.CustomArrowEntity;
import com.belvivel.mod.registry.ModRegistries;

import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class CustomArrowDispenserBehavior {
    private CustomArrowDispenserBehavior() {
    }

    public static void register() {
        DispenserBlock.registerBehavior(ModRegistries.CUSTOM_ARROW.get(), new DispenseItemBehavior() {
            public ItemStack dispense(BlockSource source, ItemStack stack) {
                Direction direction = source.state().getValue(BlockStateProperties.FACING); // 朝向
                
                // 创建自定义箭实体
                CustomArrowEntity arrow = new CustomArrowEntity(ModRegistries.CUSTOM_ARROW_ENTITY.get(), source.level());
                
                // 设置自定义属性（将 CUSTOM_DATA 复制到实体）
                CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
                // A stack without custom data still fires an arrow, but setCustomProperties is
                // never called on it.
                if (customData != null) {
                    arrow.setCustomProperties(customData.copyTag());
                }
                
                // For example, a dispenser at (10, 64, 5) facing east (step 1, 0, 0) spawns the
                // arrow at (11.2, 64.5, 5.5), just outside its own block.
                double x = source.pos().getX() + 0.5 + direction.getStepX() * 0.7;
                double y = source.pos().getY() + 0.5 + direction.getStepY() * 0.7;
                double z = source.pos().getZ() + 0.5 + direction.getStepZ() * 0.7;
                arrow.setPos(x, y, z);
                
                // 发射箭
                arrow.shoot(direction.getStepX(), direction.getStepY(), direction.getStepZ(), 3.0F, 1.0F);
                // Dispensed arrows can never be picked up, so an arrow fired this way cannot be
                // collected again.
                arrow.pickup = AbstractArrow.Pickup.DISALLOWED;
                
                source.level().addFreshEntity(arrow);
                source.level().levelEvent(1002, source.pos(), 0);
                // Takes one arrow per shot; returning the same stack leaves the rest in the
                // dispenser slot.
                stack.shrink(1);
                return stack;
            }
        });
    }
}
