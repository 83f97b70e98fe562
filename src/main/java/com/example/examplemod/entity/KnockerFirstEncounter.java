/*
 * Drives a scripted first meeting for each online player from the server tick. The first time the
 * day-relative time falls between 13000 and 23000, the player hears three timed knocks with chat
 * lines, and their block position is saved. When the day-relative time later drops below 1000, a
 * knocker is placed at a free spot near that saved position. All progress lives in five
 * persistent-data keys on the player, so each stage runs only once per player.
 */
package com.example.examplemod.entity;

import com.example.examplemod.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "thepossessiveknocker",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class KnockerFirstEncounter {

    /**
     * Player persistent-data keys. The started and appeared keys are flags, knocks done counts 0
     * to 3, knock start time holds the game time of the next knock and exists only while a knock
     * is pending, and first home is a position packed into a long.
     */
    private static final String ENCOUNTER_STARTED = "KnockerEncounterStarted";
    private static final String KNOCKS_DONE = "KnockerKnocksDone";
    private static final String APPEARED_DAY_TWO = "KnockerAppearedDayTwo";
    private static final String KNOCK_START_TIME = "KnockerKnockStartTime";
    private static final String PLAYER_HOME = "KnockerFirstHome";

    /**
     * Delays in game-time units. For example, setup at 5000 allows the first knock from 5060, and
     * each later knock comes 70 after the previous one actually fired.
     */
    private static final int KNOCK_DELAY = 60;
    private static final int SECOND_KNOCK_DELAY = 70;
    private static final int THIRD_KNOCK_DELAY = 70;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Players are handled only when the server counter is a multiple of 10, so each knock can
        // fire up to one check interval after its stored time.
        if (event.getServer().m_129921_() % 10 != 0) return;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            if (!(player.m_9236_() instanceof ServerLevel level)) continue;

            handlePlayer(player, level);
        }
    }

    private static void handlePlayer(ServerPlayer player, ServerLevel level) {
        // After the start, the time window is no longer consulted: the player either keeps
        // knocking or waits for the second-day appearance.
        if (player.getPersistentData().m_128471_(ENCOUNTER_STARTED)) {
            // Knocking is still in progress while a next knock time is stored.
            if (player.getPersistentData().m_128441_(KNOCK_START_TIME)) {
                startKnocking(player, level);
                return;
            }
            if (!player.getPersistentData().m_128471_(APPEARED_DAY_TWO)) {
                checkSecondDay(player, level);
            }
            return;
        }
        // For example, a day time of 37500 gives 13500, inside the window, while 30000 gives 6000
        // and returns.
        long time = level.m_46468_() % 24000L;
        if (time < 13000L || time > 23000L) return;

        startKnocking(player, level);
    }
    /**
     * The first call only sets up state and returns without knocking. Later calls wait for the
     * stored time, then knock and advance the count from 0 to 3.
     */
    private static void startKnocking(ServerPlayer player, ServerLevel level) {
        long gameTime = level.m_46467_();
        if (!player.getPersistentData().m_128441_(KNOCK_START_TIME)) {
            player.getPersistentData().m_128356_(
                    KNOCK_START_TIME,
                    gameTime + KNOCK_DELAY
            );

            player.getPersistentData().m_128405_(KNOCKS_DONE, 0);
            player.getPersistentData().m_128379_(ENCOUNTER_STARTED, true);
            // Where the player stands when knocking begins becomes the home that spawnInsideHouse
            // later searches around.
            player.getPersistentData().m_128356_(PLAYER_HOME, player.m_20183_().m_121878_());
            return;
        }

        long startTime = player.getPersistentData().m_128454_(KNOCK_START_TIME);
        if (gameTime < startTime) return;
        int knocks = player.getPersistentData().m_128451_(KNOCKS_DONE);

        if (knocks == 0) {
            knock(player, "Hello?");
            player.getPersistentData().m_128405_(KNOCKS_DONE, 1);
            player.getPersistentData().m_128356_(
                    KNOCK_START_TIME,
                    gameTime + SECOND_KNOCK_DELAY
            );
            return;
        }

        if (knocks == 1) {
            knock(player, "Are you there?");
            player.getPersistentData().m_128405_(KNOCKS_DONE, 2);
            player.getPersistentData().m_128356_(
                    KNOCK_START_TIME,
                    gameTime + THIRD_KNOCK_DELAY
            );
            return;
        }

        // Removing the start time after the third knock makes handlePlayer switch to
        // checkSecondDay on the next check.
        if (knocks == 2) {
            knock(player, "Open the door.");
            player.getPersistentData().m_128405_(KNOCKS_DONE, 3);

            // Stop knocking here.
            player.getPersistentData().m_128473_(KNOCK_START_TIME);
        }
    }

    /**
     * Plays the sound in the BLOCKS category at the player's block position and sends the line as
     * plain chat without the dialogue's color codes.
     */
    private static void knock(ServerPlayer player, String message) {
        player.m_9236_().m_5594_(
                null,
                player.m_20183_(),
                SoundEvents.f_12599_,
                SoundSource.BLOCKS,
                0.75F,
                0.9F
        );

        player.m_213846_(Component.m_237113_("Knocker: \"" + message + "\""));
    }

    private static void checkSecondDay(ServerPlayer player, ServerLevel level) {
        long time = level.m_46468_() % 24000L;
        // The flag is set even when spawnInsideHouse places nothing, so the appearance is tried
        // only once. Knocking ends inside the 13000 to 23000 range, so this first passes after the
        // day time wraps past 24000.
        if (time < 1000L) {
            spawnInsideHouse(player, level);
            player.getPersistentData().m_128379_(APPEARED_DAY_TWO, true);
        }
    }

    private static void spawnInsideHouse(ServerPlayer player, ServerLevel level) {
        BlockPos home;
        // With no saved home, the search centres on the player's current position.
        if (player.getPersistentData().m_128441_(PLAYER_HOME)) {
            home = BlockPos.m_122022_(
                    player.getPersistentData().m_128454_(PLAYER_HOME)
            );
        } else {
            home = player.m_20183_();
        }
        BlockPos spawnPos = findSafePosition(level, home);

        // If no safe block is found, the player's own position is used without a safety check.
        if (spawnPos == null) {
            spawnPos = player.m_20183_();
        }

        // With Config.enableKnocker off, nothing is created and the method returns before the chat
        // line.
        PossessiveKnockerEntity knocker = Config.enableKnocker
                ? ModEntities.POSSESSIVE_KNOCKER.get().m_20615_(level)
                : null;

        if (knocker == null) return;

        // The +0.5 offsets put the entity at the centre of the block. Yaw is a random value scaled
        // by 360 and pitch is 0.
        knocker.m_7678_(
                spawnPos.m_123341_() + 0.5,
                spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F,
                0.0F
        );

        knocker.setFirstEncounterEscape(true);

        level.m_7967_(knocker);
        player.m_213846_(Component.m_237113_("Knocker: \"Oh.\""));
    }
    /**
     * Widens a square outward to radius 5, trying heights -1 to 2 in each column, and returns the
     * first safe block in x, then z, then height order. Inner columns are checked again at every
     * radius. Radius 0 tries only the four heights at the centre; radius 1 starts at offset
     * (-1,-1,-1).
     */
    private static BlockPos findSafePosition(ServerLevel level, BlockPos center) {
        for (int radius = 0; radius <= 5; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    for (int dy = -1; dy <= 2; dy++) {
                        BlockPos pos = center.m_7918_(dx, dy, dz);
                        if (isSafe(level, pos)) return pos;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A position counts as safe when it and the block above both pass m_60795_ and the block below
     * passes m_280296_.
     */
    private static boolean isSafe(ServerLevel level, BlockPos pos) {
        BlockState feet = level.m_8055_(pos);
        BlockState head = level.m_8055_(pos.m_7494_());
        BlockState ground = level.m_8055_(pos.m_7495_());

        return feet.m_60795_()
                && head.m_60795_()
                && ground.m_280296_();
    }
}
