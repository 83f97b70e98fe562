/*
 * Registers the knockerrep command, which prints the caller's reputation. It also registers eight
 * commands, knockerchoice0 to knockerchoice7, each of which passes a fixed option index to
 * KnockerDialogueService.chooseOption for the player running it.
 */
package com.example.examplemod.reputation;

import com.example.examplemod.dialogue.KnockerDialogueService;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerReputationCommand {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("knockerrep")
                        .executes(context -> {
                            ServerPlayer player =
                                    context.getSource().m_81375_();

                            int reputation =
                                    KnockerReputationManager.getReputation(player);

                            // The § codes set the chat colour and "/100" is a fixed label; the
                            // number itself comes from KnockerReputationManager, which keeps it
                            // between 0 and 100 when it is set there.
                            player.m_213846_(
                                    Component.m_237113_(
                                            "§8Knocker reputation: §f"
                                                    + reputation
                                                    + "§8/100"
                                    )
                            );

                            return 1;
                        })
        );

        // Only option indices 0 through 7 get a command.
        registerChoice(event, "knockerchoice0", 0);
        registerChoice(event, "knockerchoice1", 1);
        registerChoice(event, "knockerchoice2", 2);
        registerChoice(event, "knockerchoice3", 3);
        registerChoice(event, "knockerchoice4", 4);
        registerChoice(event, "knockerchoice5", 5);
        registerChoice(event, "knockerchoice6", 6);
        registerChoice(event, "knockerchoice7", 7);
    }

    /**
     * Each call registers one literal command. The lambda captures option, so knockerchoice3
     * always calls chooseOption with 3 for the executing player.
     */
    private static void registerChoice(
            RegisterCommandsEvent event,
            String command,
            int option
    ) {
        event.getDispatcher().register(
                Commands.m_82127_(command)
                        .executes(context -> {
                            ServerPlayer player =
                                    context.getSource().m_81375_();

                            KnockerDialogueService.chooseOption(player, option);

                            return 1;
                        })
        );
    }
}
