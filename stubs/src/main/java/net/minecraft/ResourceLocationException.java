// Stand-in for Minecraft's ResourceLocationException (the game is not served): thrown for a malformed id.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
