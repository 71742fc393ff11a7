// Stand-in for Minecraft's ResourceManager (the game is not served): opens a resource by id.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    /** Opens assets/<namespace>/<path>; throws FileNotFoundException when there is none. */
    InputStream open(ResourceLocation id) throws IOException;
}
