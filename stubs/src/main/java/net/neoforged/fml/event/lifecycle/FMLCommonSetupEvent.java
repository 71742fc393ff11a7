// Stand-in for FML's FMLCommonSetupEvent (the loader is not served).
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
