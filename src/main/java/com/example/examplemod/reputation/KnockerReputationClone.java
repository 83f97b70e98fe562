/*
 * When Forge clones a player, copies the value held in the KnockerReputation capability from the
 * old player to the new one. If either player lacks the capability, the nested ifPresent calls do
 * nothing, and the copy runs on every clone, whether or not it follows a death.
 */
package com.example.examplemod.reputation;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerReputationClone {

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        event.getOriginal()
                .getCapability(KnockerReputationProvider.REPUTATION)
                .ifPresent(oldReputation -> {
                    event.getEntity()
                            .getCapability(KnockerReputationProvider.REPUTATION)
                            .ifPresent(newReputation -> {
                                newReputation.setReputation(
                                        oldReputation.getReputation()
                                );
                            });
                });
    }
}
