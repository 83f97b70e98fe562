// Stand-in for Forge 47's GenericEvent: only what the mod and the host call.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

/** An event that only reaches listeners whose type argument is its generic type. */
public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
