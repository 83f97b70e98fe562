/*
 * Checks through Game that the mod loads with its entity, player capability and renderer. It also
 * checks that the common config file is written and re-read while the game runs, and that
 * /knockerrep and /knockercall answer according to reputation.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadAndConfigTest {
    @TempDir
    Path dir;

    /** J1: the host builds the @Mod class and everything it registers works. */
    @Test
    void modLoadsWithItsEntityCapabilityAndRenderer() throws Exception {
        Game game = new Game(dir);
        // The first output() holds everything printed while the host started, including the load
        // line.
        assertTrue(game.output().contains("[host] loaded thepossessiveknocker: com.example.examplemod.ExampleMod"));

        String player = game.look("minecraft:player");
        // A new player already carries the reputation capability, saved at 0.
        assertTrue(player.contains("ForgeCaps:{\"thepossessiveknocker:reputation\":{Reputation:0}}"), player);

        String summoned = game.play("summon " + Game.KNOCKER + " 2 0 0");
        assertTrue(summoned.contains("[host] summoned " + Game.KNOCKER), summoned);
        String knocker = game.look(Game.KNOCKER);
        assertTrue(knocker.contains("health 20.0/20.0"), knocker);
        assertTrue(knocker.contains("draws [model thepossessiveknocker:geo/possessive_knocker.geo.json"), knocker);
    }

    /** J2: defaults written, edits picked up while running, each setting has its effect. */
    @Test
    void configIsWrittenReloadedAndObeyed() throws Exception {
        Game game = new Game(dir);
        Path file = dir.resolve("config/thepossessiveknocker-common.toml");
        String written = Files.readString(file);
        assertTrue(written.contains("enableKnocker = true") && written.contains("knockerHealth = 20.0"), written);

        game.befriend(40);
        game.play("tp 100.5 64 100.5");
        // Turning the knocker off makes the next tick reload the file, and a call at 40 then
        // fails.
        Files.writeString(file, written.replace("enableKnocker = true", "enableKnocker = false"));
        assertTrue(game.play("tick").contains("[host] config thepossessiveknocker-common.toml reloaded"));
        assertTrue(game.play("/knockercall").contains("[chat] Something went wrong."));

        // This writes the original text with only the health changed, so it also turns
        // enableKnocker back on.
        Files.writeString(file, written.replace("knockerHealth = 20.0", "knockerHealth = 50.0"));
        game.play("tick");
        assertTrue(game.play("/knockercall").contains("[chat] Knocker: \"...You called?\""));
        String knocker = game.look(Game.KNOCKER);
        assertNotNull(knocker);
        // The knocker brought by the call takes its maximum health from the reloaded config.
        assertTrue(knocker.contains("health 50.0/50.0"), knocker);
    }

    /** J3: /knockerrep answers with the reputation. */
    @Test
    void knockerrepShowsTheReputation() throws Exception {
        Game game = new Game(dir);
        assertEquals("[chat] Knocker reputation: 0/100\n", game.play("/knockerrep"));
        game.befriend(6);
        // befriend(6) plays three talks of 2 each.
        assertEquals("[chat] Knocker reputation: 6/100\n", game.play("/knockerrep"));
    }

    /** J6: below 40 nothing comes; from 40 a knocker adopts the player and runs to them. */
    @Test
    void knockercallBringsAKnockerFromForty() throws Exception {
        Game game = new Game(dir);
        String below = game.play("/knockercall");
        assertTrue(below.contains("[chat] Nothing happened."), below);
        assertNull(game.look(Game.KNOCKER));

        game.befriend(40);
        // The player moves about 18 blocks from where the knocker was summoned, so the approach
        // checked below can be measured.
        game.play("tp 20.5 64 0.5");
        assertTrue(game.play("/knockercall").contains("[chat] Knocker: \"...You called?\""));
        String before = game.look(Game.KNOCKER);
        // The call makes the knocker record the player as the one it protects.
        assertTrue(Game.nbt(before).contains("KnockerProtectedPlayer"), before);
        game.play("tick 40");
        String player = game.look("minecraft:player");
        // Within 40 ticks the knocker must close the gap by more than 10 blocks.
        assertTrue(Game.distance(game.look(Game.KNOCKER), player) < Game.distance(before, player) - 10);
    }
}
