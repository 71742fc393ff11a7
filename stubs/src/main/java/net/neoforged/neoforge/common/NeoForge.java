// Stand-in for NeoForge's NeoForge class (the loader is not served): the game event bus, a real
// bus from net.neoforged:bus that also logs who registers on it. Like NeoForge's, it refuses
// listeners for mod-bus events (IModBusEvent).
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.ListenerLog;

public class NeoForge {
    public static final IEventBus EVENT_BUS = new ListenerLog("game", BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("IModBusEvent events are not allowed on the game bus: " + type.getName());
        }
    }).build());
}
