/*
 * Runs the server side of a conversation between a player and a knocker entity. startDialogue
 * records which knocker the player is talking to in the player's persistent data. It then sends
 * that player a packet with a greeting chosen by reputation and the reputation itself.
 * chooseOption handles each numbered reply: it finds the recorded knocker near the player again,
 * gates the reply by reputation, changes reputation through KnockerReputationManager and answers
 * in chat. startDialogue must run first for any knocker to be found, and option 7 clears the
 * record, so later choices report the knocker as gone.
 */
package com.example.examplemod.dialogue;

import com.example.examplemod.entity.PossessiveKnockerEntity;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.OpenKnockerDialoguePacket;
import com.example.examplemod.reputation.KnockerReputationManager;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.PacketDistributor;

public class KnockerDialogueService {

    /**
     * Persistent-data key holding the identifier of the knocker in conversation. startDialogue
     * writes it, getActiveKnocker reads it back as a UUID, and option 7 removes it.
     */
    private static final String ACTIVE_KNOCKER = "KnockerActiveConversation";

    private KnockerDialogueService() {
    }

    /**
     * A null player or knocker sends nothing and leaves any earlier record untouched. Starting
     * with another knocker overwrites the record, so each player tracks only one conversation.
     */
    public static void startDialogue(ServerPlayer player, PossessiveKnockerEntity knocker) {
        if (player == null || knocker == null) {
            return;
        }

        player.getPersistentData().m_128362_(ACTIVE_KNOCKER, knocker.m_20148_());

        int reputation = KnockerReputationManager.getReputation(player);
        String greeting = KnockerDialogueManager.getGreeting(reputation);

        // The packet goes only to this player, and both greeting and number use the reputation
        // read above.
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new OpenKnockerDialoguePacket(greeting, reputation)
        );
    }

    /**
     * Options 0 to 7 each map to one reply; any other number does nothing after the knocker
     * lookup. Reputation is read once here, so options 1 to 6 pick their responses from the value
     * before their own change. For example, at reputation 39 option 2 sends the refusal and
     * changes nothing, while option 1 adds 2 and answers with the past response for 39.
     */
    public static void chooseOption(ServerPlayer player, int option) {
        if (player == null) return;

        PossessiveKnockerEntity knocker = getActiveKnocker(player);

        // Covers a missing record, a knocker that fails the lookup's range checks, and a player
        // outside a server level. The record itself stays in place.
        if (knocker == null) {
            player.m_213846_(Component.m_237113_("§8Knocker is no longer here."));
            return;
        }

        int reputation = KnockerReputationManager.getReputation(player);

        switch (option) {
            case 0 -> {
                KnockerReputationManager.changeReputation(player, 1);

                // Read again so the greeting reflects the +1 just applied, unlike the other
                // options.
                int updatedReputation = KnockerReputationManager.getReputation(player);

                sendKnockerMessage(
                        player,
                        KnockerDialogueManager.getGreeting(updatedReputation)
                );

                showReputation(player);
            }

            case 1 -> {
                KnockerReputationManager.changeReputation(player, 2);

                sendKnockerMessage(
                        player,
                        KnockerDialogueManager.getPastResponse(reputation)
                );

                showReputation(player);
            }

            case 2 -> {
                // Options 2, 3 and 4 share this threshold of 40 and explain the refusal in chat.
                // Options 5 and 6 instead return silently below 60 and 80.
                if (reputation < 40) {
                    sendKnockerMessage(player, "I don't think I'm ready to help you yet.");
                    return;
                }

                KnockerReputationManager.changeReputation(player, 2);

                knocker.callForHelp(player);

                sendKnockerMessage(
                        player,
                        KnockerDialogueManager.getHelpResponse(reputation)
                );

                showReputation(player);
            }

            case 3 -> {
                if (reputation < 40) {
                    sendKnockerMessage(player, "Why would I take something from you?");
                    return;
                }

                // The food check comes before the reputation change, so a player without food
                // gains nothing.
                ItemStack food = findFood(player);

                if (food.m_41619_()) {
                    sendKnockerMessage(player, "You don't have any food.");
                    return;
                }

                // Takes one item from the first matching stack, then reputation rises by 3.
                food.m_41774_(1);

                KnockerReputationManager.changeReputation(player, 3);

                sendKnockerMessage(
                        player,
                        KnockerDialogueManager.getFoodResponse(reputation)
                );

                showReputation(player);
            }

            case 4 -> {
                if (reputation < 40) {
                    sendKnockerMessage(player, "You trust me that much?");
                    return;
                }

                ItemStack weapon = findWeapon(player);

                if (weapon.m_41619_()) {
                    sendKnockerMessage(player, "You don't have anything I could use.");
                    return;
                }

                // Same order as the food case: one item is taken only once a weapon is found, then
                // reputation rises by 4.
                weapon.m_41774_(1);

                KnockerReputationManager.changeReputation(player, 4);

                sendKnockerMessage(
                        player,
                        KnockerDialogueManager.getWeaponResponse(reputation)
                );

                showReputation(player);
            }

            case 5 -> {
                // Below 60 nothing is sent, so the last branch of getStayResponse only ever serves
                // 60 to 79.
                if (reputation < 60) return;

                KnockerReputationManager.changeReputation(player, 2);

                sendKnockerMessage(player, getStayResponse(reputation));
                showReputation(player);
            }

            case 6 -> {
                if (reputation < 80) return;

                KnockerReputationManager.changeReputation(player, 2);

                player.m_213846_(Component.m_237113_("§8Knocker is quiet for a moment..."));

                sendKnockerMessage(
                        player,
                        KnockerDialogueManager.getDeepMemoryResponse(reputation)
                );

                showReputation(player);
            }

            case 7 -> {
                sendKnockerMessage(player, getLeaveResponse(reputation));
                // With the record gone, later chooseOption calls find no knocker until
                // startDialogue runs again.
                player.getPersistentData().m_128473_(ACTIVE_KNOCKER);
            }
        }
    }

    /**
     * Tiers are checked from the top down; for example 85 fails the 100 check, passes the 80 check
     * and returns the second line.
     */
    private static String getStayResponse(int reputation) {
        if (reputation >= 100)
            return "Stay as long as you want. I like the silence when you're here.";

        if (reputation >= 80)
            return "You can stay. I don't mind.";

        return "Alright. We can stay here for a while.";
    }

    /**
     * Every reputation reaches one of four lines; for example 59 falls through every check to the
     * last.
     */
    private static String getLeaveResponse(int reputation) {
        if (reputation >= 100)
            return "Come back soon. I'll know when you do.";

        if (reputation >= 80)
            return "See you later.";

        if (reputation >= 60)
            return "Alright. Stay safe.";

        return "Fine. See you.";
    }

    /**
     * Scans slots from index 0 and returns the first non-empty stack that passes m_41614_. With
     * none, it returns the static f_41583_ stack, which callers detect with m_41619_.
     */
    private static ItemStack findFood(ServerPlayer player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!stack.m_41619_() && stack.m_41614_()) return stack;
        }
        return ItemStack.f_41583_;
    }

    /**
     * Same scan as findFood, but it returns the first stack that isWeapon accepts.
     */
    private static ItemStack findWeapon(ServerPlayer player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (isWeapon(stack)) return stack;
        }
        return ItemStack.f_41583_;
    }

    /**
     * True when the stack matches any of eight fixed item constants.
     */
    private static boolean isWeapon(ItemStack stack) {
        return stack.m_150930_(Items.f_42420_)
                || stack.m_150930_(Items.f_42425_)
                || stack.m_150930_(Items.f_42383_)
                || stack.m_150930_(Items.f_42430_)
                || stack.m_150930_(Items.f_42388_)
                || stack.m_150930_(Items.f_42393_)
                || stack.m_150930_(Items.f_42411_)
                || stack.m_150930_(Items.f_42717_);
    }

    /**
     * Searches for knocker entities in the box from m_82400_(8.0) around the player's bounding
     * box. A knocker is returned only if its identifier matches the record and its m_20280_ value
     * to the player is at most 64.0. A knocker inside the box that fails the second check is
     * treated as gone.
     */
    private static PossessiveKnockerEntity getActiveKnocker(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        if (!player.getPersistentData().m_128403_(ACTIVE_KNOCKER)) {
            return null;
        }

        UUID uuid = player.getPersistentData().m_128342_(ACTIVE_KNOCKER);

        for (PossessiveKnockerEntity knocker : level.m_45976_(
                PossessiveKnockerEntity.class,
                player.m_20191_().m_82400_(8.0)
        )) {
            if (knocker.m_20148_().equals(uuid) && knocker.m_20280_(player) <= 64.0) {
                return knocker;
            }
        }

        return null;
    }

    private static void sendKnockerMessage(ServerPlayer player, String message) {
        // Section-sign codes print the name in dark gray, reset, and then show the quoted line in
        // gray.
        player.m_213846_(Component.m_237113_("§8Knocker§r: §7\"" + message + "\""));
    }

    private static void showReputation(ServerPlayer player) {
        // Reads the stored value again, so the number shown includes this turn's change; "/100" is
        // display text only.
        int reputation = KnockerReputationManager.getReputation(player);
        player.m_213846_(Component.m_237113_("§8[Knocker reputation: " + reputation + "/100]"));
    }
}
