/*
 * Plays longer stretches of knocker behaviour in the world through Game: raiding a chest while
 * helping, fighting and forgiving, following, sleeping and animations. Most tests tick in chunks
 * inside a bounded loop until the awaited state shows, so a slow random behaviour fails instead of
 * hanging.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldBehaviorTest {
    @TempDir
    Path dir;

    /** J9: takes one interesting item, leaves a lore book, breaks a leaf, gives the item back. */
    @Test
    void chestsBooksFragileBlocksAndGivingBack() throws Exception {
        Game game = new Game(dir);
        game.befriend(40);
        // Help is asked at 40. The chest gets 5 enchanted bread in slot 0 and 5 plain bread in
        // slot 1, and a leaf block is placed as the fragile block.
        game.play("/knockerchoice2", "setblock 3 0 2 minecraft:chest", "put 3 0 2 minecraft:bread 5 enchanted",
                "put 3 0 2 minecraft:bread 5", "setblock -1 0 1 minecraft:oak_leaves");
        String firstChange = null;
        boolean book = false;
        boolean broken = false;
        boolean givenBack = false;
        // Up to 200 rounds of 100 ticks, stopping once all four events have been seen.
        for (int i = 0; i < 200 && !(firstChange != null && book && broken && givenBack); i++) {
            game.play("tick 100");
            String chest = game.play("peek 3 0 2");
            // The plain bread in slot 1 must never be touched.
            assertTrue(chest.contains("[item] slot 1: 5 minecraft:bread\n"), chest);
            if (firstChange == null && !chest.contains("slot 0: 5 minecraft:bread")) {
                firstChange = chest;
            }
            // Flags are ORed, so an event seen once still counts if it is later undone.
            book |= chest.contains(" minecraft:written_book {title:\"Things I Remember\",author:\"Knocker\",pages:[\"{\\\"text\\\":");
            broken |= game.play("peek -1 0 1").contains("[host] minecraft:air at -1 64 1");
            givenBack |= game.play("inv").contains(" minecraft:bread {Enchantments:");
        }
        // The first change takes exactly one enchanted bread, from 5 to 4.
        assertTrue(firstChange.contains("[item] slot 0: 4 minecraft:bread {Enchantments:"), firstChange);
        assertTrue(book && broken && givenBack, book + " " + broken + " " + givenBack);
    }

    /** J11: forgiven at 40, hit back below it until the player reaches 40; a zombie near the player is killed. */
    @Test
    void fightsForgiveRetaliateAndGuard() throws Exception {
        Game game = new Game(dir);
        game.befriend(38);
        assertTrue(game.play("attack").startsWith("[chat] Knocker: \""));
        // At 38 the hit is not forgiven: within 39 ticks the knocker targets the player, who is
        // down 8 of 20 health.
        game.play("tp 3.5 64 3.5", "tick 39");
        String chasing = game.look(Game.KNOCKER);
        assertTrue(chasing.contains("target minecraft:player"), chasing);
        assertTrue(game.look("minecraft:player").contains("health 12.0/20.0"));

        // One talk raises 38 to 40, which clears the target on the next tick.
        game.play("tp 2.5 64 2.5", "/knockerchoice1", "tick");
        assertTrue(game.look(Game.KNOCKER).contains("target -"));
        String forgiven = game.play("tick 100", "attack");
        assertTrue(forgiven.startsWith("[chat] Knocker: \""), forgiven);
        assertTrue(game.look(Game.KNOCKER).contains("health 18.0/20.0 sleeping false target -"));

        // While helping, the knocker targets a zombie summoned near the player and kills it within
        // 100 ticks.
        game.play("/knockerchoice2", "summon minecraft:zombie 3 0 0", "tick");
        assertTrue(game.look(Game.KNOCKER).contains("target minecraft:zombie"));
        game.play("tick 100");
        assertNull(game.look("minecraft:zombie"));
    }

    /** J12: adopts a friendly player now and then, follows past 6 blocks, gives up past 30 and stays behind. */
    @Test
    void followsAFriendlyPlayer() throws Exception {
        Game game = new Game(dir);
        game.befriend(40);
        String knocker = "";
        // Adoption is random, so the loop waits up to 300 rounds of 100 ticks for
        // KnockerFollowing.
        for (int i = 0; i < 300 && !knocker.contains("KnockerFollowing:1b"); i++) {
            game.play("tick 100");
            knocker = game.look(Game.KNOCKER);
        }
        assertTrue(knocker.contains("KnockerProtectedPlayer:[I;"), knocker);

        game.play("tp 15.5 64 0.5", "tick 20");
        String player = game.look("minecraft:player");
        // After the player moves to x 15.5, 20 ticks must bring the knocker more than 4 blocks
        // closer.
        assertTrue(Game.distance(game.look(Game.KNOCKER), player) < Game.distance(knocker, player) - 4);

        double x = Game.position(game.look(Game.KNOCKER))[0];
        // Staying 58 blocks past the knocker for 601 ticks makes it give up; stepping back to 45
        // then shows it stopped following and stayed more than 24 blocks behind.
        game.play("tp " + (x + 58) + " 64 0.5", "tick 601", "tp " + (x + 45) + " 64 0.5");
        String after = game.look(Game.KNOCKER);
        assertTrue(Game.nbt(after).contains("KnockerFollowing:0b") && x + 58 - Game.position(after)[0] > 24, after);
    }

    /** J13: at 80 the knocker sleeps in the other bed while its player sleeps, speaks, and wakes with them. */
    @Test
    void sleepsBesideItsPlayer() throws Exception {
        Game game = new Game(dir);
        game.befriend(80);
        for (int i = 0; i < 300 && !Game.nbt(game.look(Game.KNOCKER)).contains("KnockerFollowing:1b"); i++) {
            game.play("tick 100");
        }
        // The player lies in the bed at the origin, which leaves the bed at x 4 for the knocker.
        game.play("tp 0.5 64 0.5", "setblock 0 0 0 minecraft:red_bed", "setblock 4 0 0 minecraft:red_bed", "sleep");
        String sleeping = "";
        String said = "";
        for (int i = 0; i < 40 && !sleeping.contains("sleeping true"); i++) {
            said = game.play("tick");
            sleeping = game.look(Game.KNOCKER);
        }
        assertTrue(sleeping.contains(" at 4.50 64.69 0.50 ") && sleeping.contains("sleeping true"), sleeping);
        // No chat comes on the tick the knocker lies down or on the 9 after it; the 10th tick
        // brings a line.
        assertEquals("", said + game.play("tick 9"));
        assertTrue(game.play("tick").startsWith("[chat] Knocker: \""));

        game.play("wake", "tick");
        assertTrue(game.look(Game.KNOCKER).contains("sleeping false"));
    }

    /** J17: the renderer draws the model, texture and the controller's idle, walk or run animation. */
    @Test
    void rendersTheAnimationOfTheMoment() throws Exception {
        Game game = new Game(dir);
        game.befriend(38);
        assertTrue(game.look(Game.KNOCKER).contains(" draws [model thepossessiveknocker:geo/possessive_knocker.geo.json (0 bones), "
                + "texture thepossessiveknocker:textures/entity/img.png (16x16), "
                + "animation knocker_controller=animation.knocker.idle, shadow 0.5]"));
        // A hit at 38 starts a chase, shown as the run animation.
        game.play("attack", "tp 8.5 64 0.5", "tick 2");
        assertTrue(game.look(Game.KNOCKER).contains("animation knocker_controller=animation.knocker.run"));
        // Reaching 40 ends the chase, and a call from 20.5 makes it walk to the player.
        game.play("/knockerchoice1", "tp 20.5 64 0.5", "/knockercall", "tick 2");
        String walking = game.look(Game.KNOCKER);
        assertTrue(walking.contains("animation knocker_controller=animation.knocker.walk"), walking);
    }
}
