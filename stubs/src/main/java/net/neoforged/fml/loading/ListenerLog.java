// Part of the NeoForge stand-in's loader (the loader is not served): wraps a real event bus and
// keeps, for each registration, who registered (a class, an instance's class, or the class that
// made the listener lambda), so a run can print the listeners.
package net.neoforged.fml.loading;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;

public class ListenerLog implements IEventBus {
    private final String name;
    private final IEventBus bus;
    private final List<String> entries = new ArrayList<>();

    public ListenerLog(String name, IEventBus bus) {
        this.name = name;
        this.bus = bus;
    }

    public String name() {
        return name;
    }

    public List<String> entries() {
        return entries;
    }

    private void log(Object owner, Class<?> eventType) {
        String who = owner instanceof Class<?> c ? c.getName() : owner.getClass().getName();
        int lambda = who.indexOf("$$Lambda");
        if (lambda >= 0) who = who.substring(0, lambda);
        entries.add(eventType == null ? who : who + " <- " + eventType.getName());
    }

    /** Registers one static @SubscribeEvent method of an @EventBusSubscriber class. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addSubscriber(Method method) throws IllegalAccessException {
        SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
        Class<T> eventType = (Class<T>) method.getParameterTypes()[0];
        method.setAccessible(true);
        MethodHandle handle = MethodHandles.lookup().unreflect(method);
        // Each method becomes its own lambda listener, so unregister called with the subscriber
        // class does not remove it. The game's loader registers an @EventBusSubscriber class with
        // bus.register on the class itself, which unregister with that class undoes.
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
            try {
                handle.invoke(event);
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        });
        entries.add(method.getDeclaringClass().getName() + "." + method.getName() + " <- " + eventType.getName());
    }

    @Override
    public void register(Object target) {
        bus.register(target);
        log(target, null);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        bus.addListener(consumer);
        log(consumer, null);
    }

    @Override
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer) {
        bus.addListener(eventType, consumer);
        log(consumer, eventType);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        bus.addListener(priority, consumer);
        log(consumer, null);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Class<T> eventType, Consumer<T> consumer) {
        bus.addListener(priority, eventType, consumer);
        log(consumer, eventType);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        bus.addListener(priority, receiveCanceled, consumer);
        log(consumer, null);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        bus.addListener(priority, receiveCanceled, eventType, consumer);
        log(consumer, eventType);
    }

    @Override
    public <T extends Event> void addListener(boolean receiveCanceled, Consumer<T> consumer) {
        bus.addListener(receiveCanceled, consumer);
        log(consumer, null);
    }

    @Override
    public <T extends Event> void addListener(boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        bus.addListener(receiveCanceled, eventType, consumer);
        log(consumer, eventType);
    }

    @Override
    public void unregister(Object target) {
        bus.unregister(target);
    }

    @Override
    public <T extends Event> T post(T event) {
        return bus.post(event);
    }

    @Override
    public <T extends Event> T post(EventPriority phase, T event) {
        return bus.post(phase, event);
    }

    @Override
    public void start() {
        bus.start();
    }
}
