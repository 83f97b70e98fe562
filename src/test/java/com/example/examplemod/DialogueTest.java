/*
 * Drives the knocker's dialogue end to end through Game. A summoned knocker is used to open the
 * screen, then its buttons and the /knockerchoiceN commands are played. The printed chat, screen
 * and inventory lines are checked against the reputation tiers at 40, 60 and 80. The last test
 * calls KnockerDialogueManager directly to check the line pools per tier, the avoidance of recent
 * lines and the notes.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.dialogue.KnockerDialogueManager;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DialogueTest {
    @TempDir
    Path dir;

    /** J4: right-click opens the screen; buttons go to the server through the packets. */
    @Test
    void talkingThroughTheScreen() throws Exception {
        Game game = new Game(dir);
        game.play("summon " + Game.KNOCKER + " 2 0 0");
        String screen = game.play("use");
        // The screen prints each label with its x,y position, and a new player starts at 0/100.
        assertTrue(screen.contains("[screen] Knocker @213,28\n[screen] Reputation: 0/100 @213,48\n[screen] "), screen);
        assertTrue(screen.contains("[button] Talk ") && screen.contains("[button] Ask about his past ")
                && screen.contains("[button] Leave "), screen);

        // Talk raises reputation from 0 to 1 and closes the screen, so the Leave click that
        // follows finds no screen and the host prints the resulting IllegalStateException.
        String talk = game.play("click Talk");
        assertTrue(talk.startsWith("[chat] Knocker: \"") && talk.endsWith("[chat] [Knocker reputation: 1/100]\n"), talk);
        assertTrue(game.play("click Leave").contains("error: java.lang.IllegalStateException: No screen is open"));

        // Choice commands need no open screen; 20 of them take reputation from 1 to 41, past the
        // 40 that the food option needs.
        game.repeat(20, "/knockerchoice1");
        game.play("use", "give minecraft:bread 2");
        String fed = game.play("click Give him food");
        // Food adds 3 (41 to 44) and uses up one of the two breads.
        assertTrue(fed.endsWith("[Knocker reputation: 44/100]\n"), fed);
        assertEquals("[item] slot 0: 1 minecraft:bread\n", game.play("inv"));
        // This second feeding eats the last bread, so the next food choice has none to give.
        game.play("use", "/knockerchoice3");
        assertEquals("[chat] Knocker: \"You don't have any food.\"\n", game.play("/knockerchoice3"));
        assertEquals("[chat] Knocker: \"You don't have anything I could use.\"\n", game.play("/knockerchoice4"));
        game.play("give minecraft:iron_sword");
        // From 44, the second meal and the sword together add 7, and the sword leaves the
        // inventory.
        assertTrue(game.play("/knockerchoice4").endsWith("[Knocker reputation: 51/100]\n"));
        assertEquals("", game.play("inv"));

        String leave = game.play("use", "click Leave");
        assertTrue(leave.endsWith("[chat] Knocker: \"Fine. See you.\"\n"), leave);
        // After Leave, choices say the knocker is gone, and they still do after another use and a
        // teleport away.
        assertEquals("[chat] Knocker is no longer here.\n", game.play("/knockerchoice0"));
        game.play("use", "tp 12.5 64 0.5");
        assertEquals("[chat] Knocker is no longer here.\n", game.play("/knockerchoice0"));
    }

    /** J5: the choice commands, with their refusals below 40 and silences below 60 and 80. */
    @Test
    void choiceCommandsRefuseAndStaySilentBelowTheirTiers() throws Exception {
        Game game = new Game(dir);
        assertEquals("[chat] Knocker is no longer here.\n", game.play("/knockerchoice1"));
        // 38 is one step below the 40 at which help, food and weapon stop being refused.
        game.befriend(38);
        assertEquals("[chat] Knocker: \"I don't think I'm ready to help you yet.\"\n", game.play("/knockerchoice2"));
        assertEquals("[chat] Knocker: \"Why would I take something from you?\"\n", game.play("/knockerchoice3"));
        assertEquals("[chat] Knocker: \"You trust me that much?\"\n", game.play("/knockerchoice4"));
        // Options 5 and 6 print nothing at all below their tiers of 60 and 80.
        assertEquals("", game.play("/knockerchoice5", "/knockerchoice6"));
        game.repeat(11, "/knockerchoice1");
        // 11 more talks bring 38 to 60, and option 5 then adds 2.
        assertTrue(game.play("/knockerchoice5").endsWith("[Knocker reputation: 62/100]\n"));
        assertEquals("", game.play("/knockerchoice6"));
        game.repeat(9, "/knockerchoice1");
        // Nine more talks reach exactly 80 (62 + 18), which opens option 6; it adds 2.
        String memory = game.play("/knockerchoice6");
        assertTrue(memory.startsWith("[chat] Knocker is quiet for a moment...\n")
                && memory.endsWith("[Knocker reputation: 82/100]\n"), memory);
        assertTrue(game.play("/knockerchoice2").endsWith("[Knocker reputation: 84/100]\n"));
    }

    /** J16: the buttons unlocked at 40, 60 and 80 stack 24 pixels apart, Leave under the last; the game runs on. */
    @Test
    void screenLayoutFollowsTheReputation() throws Exception {
        Game game = new Game(dir);
        game.befriend(40);
        String forty = game.play("use");
        // At 40 the three unlocked buttons sit at y 164, 188 and 212, each 24 pixels below the
        // last, with Leave at 236.
        assertTrue(forty.contains("[button] Ask him to help @108,164 210x20\n[button] Give him food @108,188 210x20\n"
                + "[button] Give him a weapon @108,212 210x20\n[button] Leave @108,236 210x20\n"), forty);
        game.repeat(10, "/knockerchoice1");
        // At 60 Stay with him takes 236 and pushes Leave to 260; at 80 the memory button pushes it
        // on to 284.
        assertTrue(game.play("use").contains("[button] Stay with him @108,236 210x20\n[button] Leave @108,260 210x20\n"));
        game.repeat(10, "/knockerchoice1");
        String eighty = game.play("use");
        assertTrue(eighty.contains("[button] Ask what he remembers @108,260 210x20\n[button] Leave @108,284 210x20\n"), eighty);
        assertTrue(eighty.contains("[screen] Reputation: 80/100 @213,48\n"), eighty);
        // The open dialogue screen does not pause the game.
        assertFalse(game.play("tick").contains("paused"));
    }

    /** J18: lines by tier, avoiding the last 8 lines; the notes. */
    @Test
    void dialogueLinesByTierAvoidRecentLines() {
        List<String> below40 = List.of("What do you want?", "Why are you here?", "Go away.", "I don't trust you.",
                "What are you looking at?", "You should leave me alone.", "I don't know you.");
        Set<String> picked = new HashSet<>();
        // Seven picks alternating between 39 and -5 must give all seven lines below 40, because no
        // line may repeat within eight picks and both values fall in the same tier.
        for (int i = 0; i < 7; i++) {
            picked.add(KnockerDialogueManager.getGreeting(i % 2 == 0 ? 39 : -5));
        }
        assertEquals(Set.copyOf(below40), picked);
        assertTrue(List.of("There you are.", "I knew you would come back.", "You don't have to look for me anymore.",
                "I always know when you're nearby.", "I was waiting for you.", "You came back. Good.")
                .contains(KnockerDialogueManager.getGreeting(100)));

        // Each response kind, at each tier, is drawn 20 times and must never be the bare ellipsis.
        for (int i = 0; i < 20; i++) {
            for (int reputation : new int[] {0, 40, 60, 80, 100}) {
                assertNotEquals("...", KnockerDialogueManager.getHurtResponse(reputation));
                assertNotEquals("...", KnockerDialogueManager.getPastResponse(reputation));
                assertNotEquals("...", KnockerDialogueManager.getHelpResponse(reputation));
                assertNotEquals("...", KnockerDialogueManager.getFoodResponse(reputation));
                assertNotEquals("...", KnockerDialogueManager.getWeaponResponse(reputation));
                assertNotEquals("...", KnockerDialogueManager.getStealResponse(reputation));
                assertNotEquals("...", KnockerDialogueManager.getDeepMemoryResponse(reputation));
            }
        }

        Set<String> notes = new HashSet<>();
        for (int note = 1; note <= 7; note++) {
            notes.add(KnockerDialogueManager.getNoteText(note));
        }
        assertEquals(7, notes.size());
        assertTrue(KnockerDialogueManager.getNoteText(0).startsWith("I don't know why I'm writing this."));
        // Notes 1 to 7 are all different, and note 8 gives the same text as note 0.
        assertEquals(KnockerDialogueManager.getNoteText(0), KnockerDialogueManager.getNoteText(8));
    }
}
