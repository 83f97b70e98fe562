// Stand-in for Forge 47's event bus: only what the mod and the host call.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventBus implements IEventBus {
    private record Listener(Class<?> eventType, Type genericType, Object target, Method method) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length != 1 || !Event.class.isAssignableFrom(parameters[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take one Event");
            }
            Type genericType = null;
            if (GenericEvent.class.isAssignableFrom(parameters[0])
                    && method.getGenericParameterTypes()[0] instanceof ParameterizedType parameterized) {
                genericType = parameterized.getActualTypeArguments()[0];
                if (genericType instanceof ParameterizedType inner) {
                    genericType = inner.getRawType();
                }
            }
            method.setAccessible(true);
            listeners.add(new Listener(parameters[0], genericType, statics ? null : target, method));
        }
    }

    @Override
    public boolean post(Event event) {
        // Calls every matching listener in the order it was added, even after one cancels the
        // event; Forge's bus orders listeners by priority and skips cancelled events for listeners
        // that do not ask to receive them.
        for (Listener listener : new ArrayList<>(listeners)) {
            if (!listener.eventType().isInstance(event)) {
                continue;
            }
            if (listener.genericType() != null && event instanceof GenericEvent<?> generic
                    && !listener.genericType().equals(generic.getGenericType())) {
                continue;
            }
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException runtime) {
                    throw runtime;
                }
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
