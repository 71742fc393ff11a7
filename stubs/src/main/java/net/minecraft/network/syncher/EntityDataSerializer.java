// Stand-in for Minecraft's EntityDataSerializer (the game is not served): the kind of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T copy(T value) {
        return value;
    }
}
