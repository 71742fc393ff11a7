// Stand-in for FML's FMLEnvironment (the loader is not served): the launcher runs as a client,
// which also hosts the integrated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
