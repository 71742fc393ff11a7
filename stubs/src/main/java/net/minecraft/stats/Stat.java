// Stand-in for Minecraft's Stat (the game is not served): one statistic, a value of a stat type.
package net.minecraft.stats;

public final class Stat<T> {
    private final StatType<T> type;
    private final T value;
    private final StatFormatter formatter;

    Stat(StatType<T> type, T value, StatFormatter formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public String format(int amount) {
        return formatter.format(amount);
    }

    @Override
    public String toString() {
        return "Stat{type=" + type + ", value=" + value + "}";
    }
}
