// Stand-in for Minecraft's FireworkExplosion (the game is not served): one firework star's burst.
package net.minecraft.world.item.component;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

/**
 * One firework burst; the constructor copies both colour lists into new IntArrayLists.
 */
public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    public FireworkExplosion {
        colors = new IntArrayList(colors);
        fadeColors = new IntArrayList(fadeColors);
    }

    public enum Shape {
        SMALL_BALL(0, "small_ball"),
        LARGE_BALL(1, "large_ball"),
        STAR(2, "star"),
        CREEPER(3, "creeper"),
        BURST(4, "burst");

        private final int id;
        private final String name;

        Shape(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getSerializedName() {
            return name;
        }
    }
}
