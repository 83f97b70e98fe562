// Stand-in for Forge 47's ModConfigEvent: only what the mod and the host call.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus when a config file was loaded, and again each time it was re-read. */
public abstract class ModConfigEvent extends Event {
    /**
     * No config is carried; Forge's config events give it through getConfig.
     */
    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
