// Stand-in for Minecraft's StatFormatter (the game is not served): how a stat value is shown.
package net.minecraft.stats;

import java.text.NumberFormat;
import java.util.Locale;

public interface StatFormatter {
    StatFormatter DEFAULT = value -> NumberFormat.getIntegerInstance(Locale.US).format(value);

    String format(int value);
}
