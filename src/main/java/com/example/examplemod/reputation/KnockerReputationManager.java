/*
 * Keeps a player's Knocker reputation as an int in the player's persistent data under
 * KnockerReputation, clamped to 0 to 100 on every write. Reads and writes accept a null player,
 * returning 0 or doing nothing. On a clone the value is carried over, except in the death case
 * checked in onPlayerClone, which stores 0.
 */
package com.example.examplemod.reputation;

import com.example.examplemod.entity.PossessiveKnockerEntity;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerReputationManager {

    private static final String REPUTATION_KEY = "KnockerReputation";

    private KnockerReputationManager() {
    }

    public static int getReputation(Player player) {
        if (player == null) {
            return 0;
        }

        return player.getPersistentData()
                .m_128451_(REPUTATION_KEY);
    }

    public static void setReputation(Player player, int value) {
        if (player == null) {
            return;
        }

        // Example: 95 plus 10 gives 105, which is stored as 100; 10 minus 20 gives -10, which is
        // stored as 0.
        int reputation = Math.max(0, Math.min(100, value));

        player.getPersistentData()
                .m_128405_(
                        REPUTATION_KEY,
                        reputation
                );
    }

    /**
     * Accepts negative amounts; increase below passes only positive ones.
     */
    public static void changeReputation(Player player, int amount) {
        if (player == null || amount == 0) {
            return;
        }

        int current = getReputation(player);

        setReputation(
                player,
                current + amount
        );
    }

    public static void increase(Player player, int amount) {
        if (amount <= 0) {
            return;
        }

        changeReputation(
                player,
                amount
        );
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        int oldReputation =
                getReputation(oldPlayer);

        // Only a death runs the check below. Other clones, and deaths where m_21225_() is null or
        // its m_7639_() is not a knocker, copy the old value through setReputation, which clamps
        // it again.
        if (event.isWasDeath()) {
            // Being killed by a Knocker wipes the reputation
            if (oldPlayer.m_21225_() != null
                    && oldPlayer.m_21225_().m_7639_()
                    instanceof PossessiveKnockerEntity) {
                setReputation(
                        newPlayer,
                        0
                );

                return;
            }
        }

        setReputation(
                newPlayer,
                oldReputation
        );
    }
}
