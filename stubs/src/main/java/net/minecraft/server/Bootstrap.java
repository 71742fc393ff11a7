// Stand-in for Minecraft's Bootstrap (the game is not served): fills the built-in registries with the
// vanilla entries by initialising the classes that register them. Safe to call more than once.
package net.minecraft.server;

public final class Bootstrap {
    private static final String[] CLASSES = {
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.item.alchemy.Potions",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.item.enchantment.Enchantments",
            "net.minecraft.world.item.CreativeModeTabs",
            "net.minecraft.stats.Stats",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.inventory.MenuType",
            "net.minecraft.world.entity.npc.VillagerProfession",
            "net.minecraft.world.entity.ai.attributes.Attributes",
    };
    private static volatile boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) return;
        ClassLoader loader = Bootstrap.class.getClassLoader();
        for (String name : CLASSES) {
            try {
                Class.forName(name, true, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Bootstrap class missing: " + name, e);
            }
        }
        done = true;
    }
}
