// Stand-in for the Bukkit API: the registered event handlers of every plug-in.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class HandlerList {
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private record Registration(Listener listener, Plugin plugin, Method method, EventHandler handler) {
    }

    private HandlerList() {
    }

    /** Registers every @EventHandler method of the listener that takes one event. */
    public static synchronized void register(Listener listener, Plugin plugin) {
        // Only public methods are scanned, and a method with a wrong signature is skipped
        // silently; Bukkit also registers declared non-public handlers and logs bad signatures.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                REGISTRATIONS.add(new Registration(listener, plugin, method, handler));
            }
        }
    }

    public static synchronized void unregisterAll(Listener listener) {
        REGISTRATIONS.removeIf(registration -> registration.listener == listener);
    }

    public static synchronized void unregisterAll(Plugin plugin) {
        REGISTRATIONS.removeIf(registration -> registration.plugin == plugin);
    }

    /** Hands the event to each handler of its type in priority order; an exception is printed. */
    public static void call(Event event) {
        List<Registration> handlers;
        synchronized (HandlerList.class) {
            handlers = new ArrayList<>(REGISTRATIONS);
        }
        handlers.sort(Comparator.comparing(registration -> registration.handler.priority()));
        for (Registration registration : handlers) {
            if (!registration.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (registration.handler.ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException exception) {
                // The handler's exception is only printed, where Bukkit logs it through the
                // plug-in logger.
                exception.getCause().printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            }
        }
    }
}
