/*
 * Turns a player's interaction with a PossessiveKnockerEntity into a dialogue run by
 * KnockerDialogueService, and only reaches that step for a ServerPlayer.
 */
package com.example.examplemod.event;

import com.example.examplemod.dialogue.KnockerDialogueService;
import com.example.examplemod.entity.PossessiveKnockerEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerInteractionEvents {

    @SubscribeEvent
    public static void onKnockerInteract(PlayerInteractEvent.EntityInteract event) {
        // Returns without touching the event when m_5776_ is true, so the event then proceeds
        // normally.
        if (event.getLevel().m_5776_()) {
            return;
        }

        if (!(event.getTarget() instanceof PossessiveKnockerEntity knocker)) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        KnockerDialogueService.startDialogue(player, knocker);
        // Cancelling only after the dialogue starts stops the event's default handling for this
        // entity; every earlier return leaves the event uncancelled.
        event.setCanceled(true);
    }
}
