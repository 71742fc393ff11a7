// Stand-in for Minecraft's ArrowItem (the game is not served): ammunition. The vanilla arrow entity
// is not part of the stand-in, so only subclasses (the mod's arrow) can create an arrow.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class ArrowItem extends Item {
    public ArrowItem(Properties properties) {
        super(properties);
    }

    public AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, @Nullable ItemStack weapon) {
        throw new UnsupportedOperationException("The vanilla arrow entity is not part of the stand-in: " + this);
    }
}
