// Stand-in for Forge 47's MinecraftForge: only what the mod and the host call.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus, Mod.EventBusSubscriber.Bus.FORGE. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
