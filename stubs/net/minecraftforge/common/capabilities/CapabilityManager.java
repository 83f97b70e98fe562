// Stand-in for Forge 47's CapabilityManager: only what the mod and the host call.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    /** One capability per type name, however many tokens ask for it. */
    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return (Capability<T>) get(token.getType());
    }

    static Capability<?> get(String typeName) {
        return CAPABILITIES.computeIfAbsent(typeName, Capability::new);
    }
}
