/*
 * Checks a custom arrow's parts across its life as an entity: a fired arrow is saved and loaded
 * into a fresh entity, then picked up by the player, and a dispenser holding a custom arrow stack
 * is fired directly. Each test gets its own TestWorld, and the assertions compare parts, model
 * data and pickup rules between the item stack and the entity built from it.
 */
package com.belvivel.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvivel.mod.entity.CustomArrowEntity;
import com.belvivel.mod.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ArrowPickupAndDispenserTest {
    private final TestWorld world = new TestWorld();

    @Test
    void pickedUpAndReloadedArrowsKeepTheirParts() {
        ItemStack stack = TestWorld.arrow("phantom_membrane", "bone", "quartz", "slime_ball");
        CustomArrowEntity arrow = world.shoot(stack, 0.05, -1, 0);
        world.tick(2);

        // A new entity is made from the registered type and loaded with the fired arrow's saved
        // tag, so the checks below cover a save-and-load round trip, not the live entity.
        CustomArrowEntity reloaded = ModRegistries.CUSTOM_ARROW_ENTITY.get().create(world.level);
        reloaded.load(arrow.saveWithoutId(new CompoundTag()));
        assertEquals("minecraft:quartz", reloaded.getTipKey());
        assertEquals(arrow.getCustomProperties(), reloaded.getCustomProperties());
        // A bounce used before saving stays used.
        assertEquals(2, reloaded.saveWithoutId(new CompoundTag()).getInt("RemainingBounces"));

        world.tick(300);
        // The arrow is only expected gone after the further ticks and a touch by the player, with
        // the rebuilt item landing in inventory slot 0.
        arrow.playerTouch(world.player);
        assertTrue(arrow.isRemoved());
        ItemStack picked = world.player.getInventory().getItem(0);
        // Custom data and model data must match the stack that was shot, so pickup restores the
        // same parts and model number.
        assertEquals(stack.get(DataComponents.CUSTOM_DATA).copyTag(), picked.get(DataComponents.CUSTOM_DATA).copyTag());
        assertEquals(stack.get(DataComponents.CUSTOM_MODEL_DATA), picked.get(DataComponents.CUSTOM_MODEL_DATA));
    }

    @Test
    void dispenserFiresACustomArrowWithItsParts() {
        BlockPos pos = new BlockPos(0, 1, 3);
        BlockState state = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        world.level.setBlock(pos, state, 3);
        DispenserBlockEntity dispenser = new DispenserBlockEntity(pos, state);
        world.level.setBlockEntity(dispenser);
        dispenser.setItem(0, TestWorld.arrow("feather", "stick", "diamond", null));
        // Two arrows in the slot let the last assertion show that one dispense uses exactly one
        // arrow.
        dispenser.getItem(0).setCount(2);

        assertTrue(((DispenserBlock) Blocks.DISPENSER).dispenseFrom(world.level, state, pos));
        CustomArrowEntity arrow = world.level.getEntitiesOfClass(CustomArrowEntity.class, new AABB(pos).inflate(2)).get(0);
        assertEquals("minecraft:diamond", arrow.getTipKey());
        // With the dispenser at x 0 facing east, the arrow is expected at x 1.2, offset along the
        // facing.
        assertEquals(pos.getX() + 1.2, arrow.getX(), 1e-6);
        assertTrue(arrow.getDeltaMovement().x > 2.5);
        // Dispensed arrows cannot be picked up, while arrows shot from a stack are expected to be
        // ALLOWED in the item test.
        assertEquals(AbstractArrow.Pickup.DISALLOWED, arrow.pickup);
        assertEquals(1, dispenser.getItem(0).getCount());
    }
}
