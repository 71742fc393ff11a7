// Stand-in for Minecraft's EntityDataAccessor (the game is not served): the key of a synced value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
