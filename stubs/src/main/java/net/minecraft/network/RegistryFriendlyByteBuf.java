// Stand-in for Minecraft's RegistryFriendlyByteBuf (the game is not served): the buffer a menu's
// extra data is written to.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {
    }
}
