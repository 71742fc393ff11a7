// Stand-in for Minecraft's Zombie (the game is not served): a plain hostile target with 20 health
// and 2 armor.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        getAttribute(Attributes.ARMOR).setBaseValue(2.0);
    }

    public Zombie(Level level) {
        this(EntityType.ZOMBIE, level);
    }
}
