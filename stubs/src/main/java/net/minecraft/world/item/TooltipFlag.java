// Stand-in for Minecraft's TooltipFlag (the game is not served): normal or advanced tooltips.
package net.minecraft.world.item;

/**
 * Tooltip mode: the NORMAL and ADVANCED constants are both non-creative.
 */
public interface TooltipFlag {
    TooltipFlag NORMAL = Default.NORMAL;
    TooltipFlag ADVANCED = Default.ADVANCED;

    boolean isAdvanced();

    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        public static final Default NORMAL = new Default(false, false);
        public static final Default ADVANCED = new Default(true, false);

        @Override
        public boolean isAdvanced() {
            return advanced;
        }

        @Override
        public boolean isCreative() {
            return creative;
        }
    }
}
