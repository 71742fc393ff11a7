// Stand-in for NeoForge's NeoForge class (the loader is not served): the game event bus, a real
// bus from net.neoforged:bus that also logs who registers on it.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.ListenerLog;

public class NeoForge {
    public static final IEventBus EVENT_BUS = new ListenerLog("game", BusBuilder.builder().build());
}
