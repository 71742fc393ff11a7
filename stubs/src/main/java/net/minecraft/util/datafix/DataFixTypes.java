// Stand-in for Minecraft's DataFixTypes (the game is not served): the kinds of saved data that
// could be upgraded between versions. The stand-in does no upgrading; SavedData.Factory only
// carries it (the mod passes null).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL,
    SAVED_DATA_COMMAND_STORAGE
}
