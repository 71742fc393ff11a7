// Stand-in for FML's FMLClientSetupEvent (the loader is not served).
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
