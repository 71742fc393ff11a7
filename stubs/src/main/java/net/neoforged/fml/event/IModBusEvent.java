// Stand-in for FML's IModBusEvent (the loader is not served): marks events posted on a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
