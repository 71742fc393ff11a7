// Stand-in for Minecraft's SyncedDataHolder (the game is not served): owner of SynchedEntityData.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }
}
