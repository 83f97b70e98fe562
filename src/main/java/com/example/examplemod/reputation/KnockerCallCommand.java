/*
 * Registers the knockercall command, which brings a PossessiveKnockerEntity to the calling player
 * once their reputation reaches 40. It reuses the first knocker found by a search around the
 * player. If none is found, it spawns one 12 blocks away on a random bearing. Either way it binds
 * that knocker to the player and calls it for help, then sends a reply that depends on the
 * reputation tier.
 */
package com.example.examplemod.reputation;

import com.example.examplemod.Config;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.entity.PossessiveKnockerEntity;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerCallCommand {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("knockercall")
                        .executes(context -> {
                            ServerPlayer player =
                                    context.getSource().m_81375_();

                            int reputation =
                                    KnockerReputationManager.getReputation(player);

                            // Below 40 the call fails quietly, with two chat lines and no knocker,
                            // and it still returns 1, unlike the failed spawn below, which returns
                            // 0.
                            if (reputation < 40) {
                                player.m_213846_(
                                        Component.m_237113_("You called for Knocker...")
                                );

                                player.m_213846_(
                                        Component.m_237113_("Nothing happened.")
                                );

                                return 1;
                            }

                            ServerLevel level =
                                    player.m_284548_();

                            List<PossessiveKnockerEntity> knockers =
                                    level.m_45976_(
                                            PossessiveKnockerEntity.class,
                                            player.m_20191_().m_82400_(32.0D)
                                    );

                            PossessiveKnockerEntity knocker;

                            // Takes the first entry of the search result, not the nearest; the
                            // order comes from m_45976_.
                            if (!knockers.isEmpty()) {
                                knocker = knockers.get(0);
                            } else {
                                // With Config.enableKnocker off, no entity is created, and the
                                // null check below reports the same message as a failed create.
                                knocker = Config.enableKnocker
                                        ? ModEntities.POSSESSIVE_KNOCKER.get().m_20615_(level)
                                        : null;

                                if (knocker == null) {
                                    player.m_213846_(
                                            Component.m_237113_("Something went wrong.")
                                    );

                                    return 0;
                                }

                                // The random value times 2π gives the bearing. Cos and sin times
                                // 12 then place the knocker exactly 12 blocks from the player in
                                // the x-z plane, at the player's height. Example: a value of 0.25
                                // gives an angle of π/2, so x stays put and z grows by 12.
                                double angle =
                                        player.m_217043_().m_188500_()
                                                * Math.PI
                                                * 2.0D;

                                double x =
                                        player.m_20185_()
                                                + Math.cos(angle) * 12.0D;

                                double z =
                                        player.m_20189_()
                                                + Math.sin(angle) * 12.0D;

                                knocker.m_7678_(
                                        x,
                                        player.m_20186_(),
                                        z,
                                        player.m_146908_(),
                                        0.0F
                                );

                                level.m_7967_(knocker);
                            }

                            // Both a reused knocker and a freshly spawned one reach these calls,
                            // so either way the knocker ends up bound to this player.
                            knocker.setProtectedPlayer(player);
                            knocker.callForHelp(player);

                            String message;

                            if (reputation >= 100) {
                                message = "...You called for me? I'm here.";
                            } else if (reputation >= 80) {
                                message = "You needed me? I'm coming.";
                            } else if (reputation >= 60) {
                                message = "I'm coming.";
                            } else {
                                message = "...You called?";
                            }

                            player.m_213846_(
                                    Component.m_237113_(
                                            "Knocker: \"" + message + "\""
                                    )
                            );

                            return 1;
                        })
        );
    }
}
