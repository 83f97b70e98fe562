// Stand-in for Forge 47's RegisterCapabilitiesEvent: only what the mod and the host call.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /** Makes the capability of that type, which every CapabilityToken of the type then gets. */
    public <T> void register(Class<T> type) {
        CapabilityManager.get(type.getName());
    }
}
