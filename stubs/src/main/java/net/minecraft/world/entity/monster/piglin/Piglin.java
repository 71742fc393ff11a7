// Stand-in for Minecraft's Piglin (the game is not served): a hostile mob with 16 health and a
// brain holding its anger memories.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Piglin extends Monster {
    private final Brain<Piglin> brain = new Brain<>();

    public Piglin(EntityType<? extends Piglin> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(16.0);
        setHealth(getMaxHealth());
    }

    public Brain<Piglin> getBrain() {
        return brain;
    }
}
