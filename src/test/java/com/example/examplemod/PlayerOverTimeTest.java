package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerOverTimeTest {
    @TempDir
    Path dir;

    /** J7: reputation lasts across rejoin and other deaths, is wiped when a knocker kills the player; the capability follows the player. */
    @Test
    void reputationLastsUntilAKnockerKillsThePlayer() throws Exception {
        Game game = new Game(dir);
        game.befriend(10);
        assertTrue(game.play("rejoin", "/knockerrep").endsWith("[chat] Knocker reputation: 10/100\n"));
        // A death not caused by a knocker keeps the reputation.
        String killed = game.play("kill", "/knockerrep");
        assertTrue(killed.contains("[host] player died (genericKill by -)")
                && killed.endsWith("[chat] Knocker reputation: 10/100\n"), killed);

        // A hit at 10 provokes the knocker; ticks run 20 at a time until the player dies, 200 at
        // most.
        game.play("attack");
        String fight = "";
        for (int i = 0; i < 10 && !fight.contains("died"); i++) {
            fight += game.play("tick 20");
        }
        assertTrue(fight.contains("[host] player died (mob by " + Game.KNOCKER + ")"), fight);
        // Death by a knocker resets to 0; the player comes back at full health with the capability
        // at 0.
        assertEquals("[chat] Knocker reputation: 0/100\n", game.play("/knockerrep"));
        String player = game.look("minecraft:player");
        assertTrue(player.contains("health 20.0/20.0")
                && player.contains("ForgeCaps:{\"thepossessiveknocker:reputation\":{Reputation:0}}"), player);
    }

    /** J8: three knocks at night, then "Oh." the next morning and a knocker that keeps away for 240 ticks. */
    @Test
    void firstEncounterKnocksThenAppearsAndKeepsAway() throws Exception {
        Game game = new Game(dir);
        // Night: a knock comes every 70 ticks, three in all, each with its own line.
        game.play("time 13000");
        List<String> knocks = new ArrayList<>();
        for (int tick = 1; tick <= 220; tick++) {
            String out = game.play("tick");
            if (out.contains("[sound] minecraft:entity.zombie.attack_wooden_door")) {
                // Keeps the tick number and the chat line printed after the knock sound.
                knocks.add(tick + " " + out.substring(out.indexOf("[chat] ")).strip());
            }
        }
        assertEquals(List.of("70 [chat] Knocker: \"Hello?\"", "140 [chat] Knocker: \"Are you there?\"",
                "210 [chat] Knocker: \"Open the door.\""), knocks);

        game.play("tp 4.5 64 4.5", "time 0");
        assertTrue(game.play("tick 10").contains("[chat] Knocker: \"Oh.\""));
        String appeared = game.look(Game.KNOCKER);
        // A made-up look line gives position() the point 0.5, 0.5; only x and z count.
        assertTrue(Game.distance(appeared, "[entity] x at 0.5 64 0.5 ") < 1.5, appeared);
        assertTrue(Game.nbt(appeared).contains("KnockerFirstEncounterEscape:1b"));
        String player = game.look("minecraft:player");
        double last = Game.distance(appeared, player);
        // Each 10 ticks it must get more than 2 blocks further away, three times.
        for (int i = 0; i < 3; i++) {
            game.play("tick 10");
            double now = Game.distance(game.look(Game.KNOCKER), player);
            assertTrue(now > last + 2, now + " after " + last);
            last = now;
        }
        game.play("time 13000");
        // The first encounter happens once: another night and morning bring no lines.
        assertFalse(game.play("tick 300", "time 0", "tick 300").contains("Knocker: \""));
    }

    /** J10: at 100 with a knocker near, a gift now and then, then a cooldown of at least 6000 ticks. */
    @Test
    void giftsAtFullReputationWithACooldown() throws Exception {
        Game game = new Game(dir);
        game.befriend(98);
        // At 98 no gift comes, even over 2000 ticks.
        assertFalse(game.play("tick 2000").contains("pickup"));
        game.repeat(3, "/knockerchoice1");
        assertEquals("[chat] Knocker reputation: 100/100\n", game.play("/knockerrep"));
        // 45 blocks away a following knocker gives up and walks 16 blocks toward the player: no knocker within 16.
        double x = Game.position(game.look(Game.KNOCKER))[0];
        game.play("tp " + (x + 45) + " 64 0.5");
        // 3300 ticks pass without a gift while no knocker is within 16 blocks.
        assertFalse(game.play("tick 3300").contains("pickup"));

        // 8 blocks from the knocker is near enough for gifts.
        game.play("tp " + (x + 8) + " 64 0.5");
        String gift = "";
        for (int i = 0; i < 1000 && !gift.contains("pickup"); i++) {
            gift = game.play("tick 20");
        }
        // The pickup sound plays at the player's block, x floored.
        String feet = (int) Math.floor(x + 8) + " 64 0";
        assertTrue(gift.contains("[sound] minecraft:entity.item.pickup " + feet + "\n[chat] Knocker: \""), gift);
        String inventory = game.play("inv");
        // The gift is either one diamond or five iron ingots.
        assertTrue(inventory.equals("[item] slot 0: 1 minecraft:diamond\n")
                || inventory.equals("[item] slot 0: 5 minecraft:iron_ingot\n"), inventory);
        // The gift came within the last 20 ticks, and no second one comes in the next 5980.
        assertFalse(game.play("tick 5980").contains("pickup"));
    }

    /** J14: the spawn effect plays once per knocker, not again after rejoin. */
    @Test
    void spawnEffectOncePerKnocker() throws Exception {
        Game game = new Game(dir);
        // Teleport sound at the knocker's block, then 25 portal and 8 smoke particles.
        assertTrue(game.play("summon " + Game.KNOCKER + " 2 0 0").startsWith(
                "[sound] minecraft:entity.enderman.teleport 2 64 0\n[particles] minecraft:portal x25\n"
                        + "[particles] minecraft:smoke x8\n"));
        // Rejoin prints only its own line, so the spawn effect does not play again.
        assertEquals("[host] rejoined: the player and 1 entities saved and loaded\n", game.play("rejoin"));
    }

    /** J15: a knocker's state survives saving and loading. */
    @Test
    void knockerStateSurvivesRejoin() throws Exception {
        Game game = new Game(dir);
        game.befriend(38);
        game.play("attack", "tick 5");
        String provoked = Game.nbt(game.look(Game.KNOCKER));
        // A hit below 40 stores the provoked player as an int array.
        assertTrue(provoked.contains("KnockerProvokedPlayer:[I;"), provoked);
        game.play("rejoin");
        // Compared from ForgeCaps on, skipping the persistent data that is filled again on load.
        assertEquals(saved(provoked), saved(Game.nbt(game.look(Game.KNOCKER))));

        game.repeat(2, "/knockerchoice1");
        // At 40 choice 2 sets a protected player and a tick at which help ends.
        game.play("/knockerchoice2", "tick 100");
        String helping = game.look(Game.KNOCKER);
        assertTrue(Game.nbt(helping).contains("KnockerProtectedPlayer:[I;") && helping.contains("KnockerHelpUntil:"), helping);
        game.play("rejoin");
        assertEquals(saved(Game.nbt(helping)), saved(Game.nbt(game.look(Game.KNOCKER))));

        // Help called on a knocker that has lived long ends 600 ticks later, loaded again or not.
        game.play("tick 1000", "/knockerchoice2", "tick 600", "rejoin", "tp 60 64 0", "tick 300");
        assertNull(game.look(Game.KNOCKER));
    }

    /** What the knocker writes into its save tag, after the persistent data it fills on load. */
    private static String saved(String nbt) {
        return nbt.substring(nbt.indexOf("ForgeCaps:"));
    }
}
