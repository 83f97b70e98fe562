/*
 * Attaches a fresh KnockerReputationProvider, and with it a KnockerReputation of its own, to each
 * Player entity under the thepossessiveknocker:reputation key.
 */
package com.example.examplemod.reputation;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerReputationEvents {

    /**
     * This key names the attached capability, and Forge saves the provider's serialized tag under
     * it.
     */
    private static final ResourceLocation REPUTATION_ID =
            ResourceLocation.fromNamespaceAndPath(
                    "thepossessiveknocker",
                    "reputation"
            );

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Forge posts this event for every entity; attached to every Player, both client and
        // server copies.
        if (!(event.getObject() instanceof Player)) {
            return;
        }

        // A new provider for each entity means no two players share a reputation object.
        event.addCapability(
                REPUTATION_ID,
                new KnockerReputationProvider()
        );
    }
}
