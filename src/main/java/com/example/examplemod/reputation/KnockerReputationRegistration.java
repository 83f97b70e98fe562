/*
 * Registers the KnockerReputation type with Forge's capability system on the mod event bus, which
 * KnockerReputationProvider.REPUTATION relies on.
 */
package com.example.examplemod.reputation;

import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.MOD
)
public class KnockerReputationRegistration {

    @SubscribeEvent
    public static void registerCapabilities(
            RegisterCapabilitiesEvent event
    ) {
        event.register(KnockerReputation.class);
    }
}
