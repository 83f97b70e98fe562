/*
 * On one in every 20 server tick values, each player with reputation 100 may receive a gift from
 * Knocker. A gift needs three things: the player's cooldown has passed, a qualifying
 * PossessiveKnockerEntity is nearby, and a random roll succeeds. Only a gift pushes the cooldown
 * forward, and cooldowns are kept per player UUID in a static map.
 */
package com.example.examplemod.reputation;

import com.example.examplemod.entity.PossessiveKnockerEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KnockerGiftManager {

    private static final long MIN_GIFT_COOLDOWN = 20L * 60L * 5L; // 5 min

    /**
     * Maps a player UUID to the earliest m_46467_ value at which a gift may be given again. The
     * map lives only in memory and is written only after a gift. A missing entry reads as 0L, so a
     * player who has never had a gift is eligible at once.
     */
    private static final Map<UUID, Long> GIFT_COOLDOWNS = new HashMap<>();

    private KnockerGiftManager() {
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is used, so each tick is handled once rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (event.getServer().m_129921_() % 20 != 0) {
            return;
        }

        // Visits every level and every player in it, and compares each player against their own
        // level's time.
        for (ServerLevel level : event.getServer().m_129785_()) {
            for (ServerPlayer player : level.m_6907_()) {
                checkGiftForPlayer(player, level);
            }
        }
    }

    private static void checkGiftForPlayer(ServerPlayer player, ServerLevel level) {

        int reputation = KnockerReputationManager.getReputation(player);

        if (reputation < 100) {
            return;
        }

        UUID playerUUID = player.m_20148_();
        long currentTime = level.m_46467_();

        long cooldown = GIFT_COOLDOWNS.getOrDefault(playerUUID, 0L);

        if (currentTime < cooldown) {
            return;
        }

        PossessiveKnockerEntity knocker = null;
        double nearestDistance = Double.MAX_VALUE;

        // Keeps the closest candidate that passes m_6084_; only whether such a candidate exists
        // decides what happens next.
        for (PossessiveKnockerEntity candidate : level.m_45976_(
                PossessiveKnockerEntity.class,
                player.m_20191_().m_82400_(16.0D)
        )) {
            if (!candidate.m_6084_()) {
                continue;
            }

            double distance = candidate.m_20280_(player);

            if (distance < nearestDistance) {
                nearestDistance = distance;
                knocker = candidate;
            }
        }

        if (knocker == null) {
            return;
        }

        // 3% szansy na item
        if (level.m_213780_().m_188503_(100) >= 3) {
            return;
        }

        giveGift(player, level);

        // The next gift waits 6000 plus a random 0 to 5999 more. Example: a gift at time 12000
        // sets the cooldown to somewhere from 18000 to 23999.
        long randomExtraTime = level.m_213780_().m_188503_(6000);
        GIFT_COOLDOWNS.put(
                playerUUID,
                currentTime + MIN_GIFT_COOLDOWN + randomExtraTime
        );
    }

    private static void giveGift(ServerPlayer player, ServerLevel level) {

        // 20 of the 100 roll values take the diamond branch, which gives one f_42415_; the other
        // 80 give five f_42416_.
        boolean diamond = level.m_213780_().m_188503_(100) < 20;

        ItemStack gift;
        String message;

        if (diamond) {
            gift = new ItemStack(
                    Items.f_42415_,
                    1
            );

            message = getRandomDiamondMessage();
        } else {
            gift = new ItemStack(
                    Items.f_42416_,
                    5
            );

            message = getRandomIronMessage();
        }

        // The inventory receives gift.m_41777_(). If m_36054_ returns false, the gift stack itself
        // is dropped half a block above the player's position instead.
        boolean added = player.m_150109_().m_36054_(gift.m_41777_());

        if (!added) {
            ItemEntity itemEntity = new ItemEntity(
                    level,
                    player.m_20185_(),
                    player.m_20186_() + 0.5D,
                    player.m_20189_(),
                    gift
            );

            itemEntity.m_32060_();
            level.m_7967_(itemEntity);
        }

        // The sound and the chat line play whether the stack went into the inventory or was
        // dropped.
        level.m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12019_,
                SoundSource.PLAYERS,
                0.8F,
                1.0F
        );

        player.m_213846_(
                Component.m_237113_(
                        "Knocker: \"" + message + "\""
                )
        );
    }

    private static String getRandomDiamondMessage() {
        String[] messages = {
                "I found something for you.",
                "You deserve something nice.",
                "I'd do anything to make you happy. I love you.",
                "I wanted to bring you something special.",
                "I hope you like it.",
                "I saw this and thought of you.",
                "You should have this.",
                "I'll do whatever I can for you.",
                "A little gift. Just for you.",
                "You deserve much better than what I can give."
        };

        // Math.random() lies in [0, 1), so the product truncates to an index from 0 to 9; this
        // draw uses Math.random, not the level's random source.
        return messages[(int) (Math.random() * messages.length)];
    }

    private static String getRandomIronMessage() {
        String[] messages = {
                "I brought a present for you.",
                "I thought you could use these.",
                "Here. I wanted to help.",
                "I found some things for you.",
                "You can never have too much iron.",
                "I wanted to do something useful.",
                "Take these. They're yours.",
                "I hope these help you.",
                "I brought you something.",
                "I'm trying to be useful."
        };

        return messages[(int) (Math.random() * messages.length)];
    }
}
