/*
 * Picks a random line of dialogue for a reputation score and a kind of interaction. Each picker
 * tests descending inclusive thresholds (100, 80, 60 and, for some, 40) from the top, and the
 * first one met chooses the list. Every random pick goes through randomLine, which keeps one
 * history of recent lines and avoids them while other candidates remain. That history is shared by
 * all pickers and callers, so the order of calls across categories changes which lines can come
 * up. Note texts are fixed per number and bypass the history.
 */
package com.example.examplemod.dialogue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Has only static members. The private constructor below stops instances from being created
 * outside the class.
 */
public class KnockerDialogueManager {
    /**
     * One generator serves every pick. It is not given a fixed seed, so the sequence of picks
     * differs between runs.
     */
    private static final Random RANDOM = new Random();
    private static final List<String> RECENT_LINES = new ArrayList<>();
    /**
     * Caps the history length. Each band here has three to seven lines, fewer than eight, so a
     * band called repeatedly on its own runs out of fresh lines. For example, with the three-line
     * past band at 100, the fourth call in a row falls back to all three lines.
     */
    private static final int MAX_RECENT_LINES = 8;

    /**
     * Private, so the class is used only through its static methods.
     */
    private KnockerDialogueManager() {
    }

    // Prefers lines not picked recently; falls back to all lines when every line was recent.
    private static String randomLine(List<String> lines) {
        // A null or empty list returns "..." and leaves the history unchanged. Every caller in
        // this class passes a non-empty literal list.
        if (lines == null || lines.isEmpty()) return "...";

        // The lists passed in come from List.of and cannot be modified, so removeAll needs this
        // copy to avoid an UnsupportedOperationException. removeAll drops every element equal to
        // any history entry.
        List<String> available = new ArrayList<>(lines);
        available.removeAll(RECENT_LINES);

        // A fresh full copy guarantees a pick can still be made, even though the line returned
        // last may then be returned again straight away.
        if (available.isEmpty()) {
            available = new ArrayList<>(lines);
        }

        // nextInt(size) gives an index from 0 to size - 1. The size is at least one here because
        // the input list was not empty.
        String selected = available.get(RANDOM.nextInt(available.size()));

        // The pick is recorded even when it came from the fallback, so the same string can appear
        // in the history twice.
        RECENT_LINES.add(selected);

        // Each call adds exactly one entry, so dropping only the oldest keeps the history at eight
        // or fewer. With eight entries, the ninth add makes nine and index 0 is removed.
        if (RECENT_LINES.size() > MAX_RECENT_LINES) {
            RECENT_LINES.remove(0);
        }

        return selected;
    }

    /**
     * Greeting bands: 100 and above uses the first list, 80 to 99 the second, 60 to 79 the third
     * and 40 to 59 the fourth. Anything lower, including negative scores, uses the seven-line
     * fallback. For example, 59 fails the 60 check and matches 40.
     */
    public static String getGreeting(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    "There you are.",
                    "I knew you would come back.",
                    "You don't have to look for me anymore.",
                    "I always know when you're nearby.",
                    "I was waiting for you.",
                    "You came back. Good."
            ));
        }
        if (reputation >= 80) {
            return randomLine(List.of(
                    "You're back.",
                    "I was wondering where you went.",
                    "I noticed you were gone.",
                    "Stay close. It's safer that way.",
                    "I kept an eye on things while you were gone.",
                    "I was beginning to think you'd forgotten me."
            ));
        }
        if (reputation >= 60) {
            return randomLine(List.of(
                    "You came back.",
                    "I knew you would.",
                    "It's quieter when you're around.",
                    "Do you need something?",
                    "I was waiting for you.",
                    "I'm glad you're here."
            ));
        }
        if (reputation >= 40) {
            return randomLine(List.of(
                    "You're still here.",
                    "Do you need something?",
                    "I suppose I can stay for a while.",
                    "I don't mind your company anymore.",
                    "You came back.",
                    "I suppose I can help."
            ));
        }
        // Reached by every score under 40, since no lower threshold is tested.
        return randomLine(List.of(
                "What do you want?",
                "Why are you here?",
                "Go away.",
                "I don't trust you.",
                "What are you looking at?",
                "You should leave me alone.",
                "I don't know you."
        ));
    }
    /**
     * Reply to being hurt, using the same five bands as getGreeting. "Please don't do that again."
     * appears in both the 80 and 40 bands, so once picked it is skipped in either band until it
     * leaves the history.
     */
    public static String getHurtResponse(int reputation) {

        if (reputation >= 100) {
            return randomLine(List.of(
                    "...That hurt.",
                    "Even after that, I could never hate you.",
                    "You hurt me... but I know you.",
                    "It's alright. I forgive you.",
                    "I don't think you could ever make me leave.",
                    "If you wanted me gone, you wouldn't have come back."
            ));
        }

        if (reputation >= 80) {
            return randomLine(List.of(
                    "That hurt... I know you didn't mean it.",
                    "You can hurt me. Just don't leave.",
                    "I'm not angry with you.",
                    "I know you better than that.",
                    "It's alright. I won't hold it against you.",
                    "Please don't do that again."
            ));
        }

        if (reputation >= 60) {
            return randomLine(List.of(
                    "That was painful... but I forgive you.",
                    "I know you didn't mean to hurt me.",
                    "You could never make me hate you.",
                    "That hurt... but I'll let it go.",
                    "It's okay. Just don't do it again.",
                    "I don't want to fight you."
            ));
        }

        if (reputation >= 40) {
            return randomLine(List.of(
                    "That hurt... but I'll forgive you.",
                    "Please don't do that again.",
                    "I know you didn't mean it... probably.",
                    "I still trust you. A little.",
                    "That was unnecessary.",
                    "I'm giving you another chance."
            ));
        }

        return randomLine(List.of(
                "You attacked me.",
                "Don't touch me again.",
                "You should not have done that.",
                "I'll make you regret that.",
                "You want a fight?",
                "Back away from me.",
                "Try that again and see what happens."
        ));
    }
    /**
     * Answer about the past, using the same five bands. The bands from 40 up return text blocks,
     * whose shared indentation Java strips. Because each closing delimiter sits on the last text
     * line, none of them ends with a newline, and the blank lines inside become empty lines
     * between paragraphs.
     */
    public static String getPastResponse(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    """
                    I remember you.

                    Not from before.
                    I know that doesn't make sense.

                    But sometimes, when I look at you...

                    I feel like I've already watched you leave once.

                    Please don't make me remember what happened next.""",
                    """
                    There is a house I remember.

                    A small one.
                    Warm light in the windows.

                    Someone used to leave the door unlocked for me.

                    I don't remember their face anymore.

                    But I remember waiting for them.""",
                    """
                    I think I used to be afraid of being alone.

                    Now I'm afraid of something else.

                    Being forgotten.

                    That's why I remember you.

                    Even when I don't remember why."""
            ));
        }

        if (reputation >= 80) {
            return randomLine(List.of(
                    """
                    You really want to know?

                    I remember a house.
                    Not this one. Another one.

                    There was a door.

                    I used to wait beside it whenever it rained.

                    Someone was supposed to come back.

                    They never did.

                    I kept waiting anyway.""",
                    """
                    I remember being afraid of the dark.

                    There was someone who used to leave the light on for me.

                    I don't remember their face anymore.

                    But I remember the light.

                    That's the part that hurts.""",
                    """
                    Sometimes I remember a voice.

                    I can't remember the words.

                    Only the way it sounded.

                    I think I miss it.

                    Or maybe I miss the person who used to speak."""
            ));
        }

        if (reputation >= 60) {
            return randomLine(List.of(
                    """
                    I remember a door.

                    I don't know where it led anymore.

                    But I remember knocking on it.

                    Three times.

                    Always three times.""",
                    """
                    I remember waiting.

                    That's the clearest thing.

                    Waiting by a window.
                    Waiting beside a door.
                    Waiting for footsteps.

                    They never came.""",
                    """
                    There used to be someone who talked to me.

                    I don't remember their name.

                    Sometimes I think I do.

                    Then I wake up and it's gone again."""
            ));
        }

        if (reputation >= 40) {
            return randomLine(List.of(
                    """
                    I remember a house.

                    I think it was mine.

                    There was a door.
                    And someone waiting behind it.""",
                    """
                    I remember being somewhere warm.

                    Then I remember the cold.

                    Everything after that is blurry.""",
                    """
                    I don't remember much.

                    But I remember footsteps.

                    Someone was always walking away from me.""",
                    """
                    Sometimes I remember things that aren't really memories.

                    A window.
                    A light.
                    A voice.

                    Then nothing."""
            ));
        }

        // Below 40 the answer is a single-line string rather than a text block.
        return randomLine(List.of(
                "I don't know you well enough to tell you that.",
                "Why should I tell you?",
                "There isn't anything worth remembering.",
                "My past is none of your business.",
                "I don't like talking about it.",
                "Some things are better left forgotten."
        ));
    }
    /**
     * Help reply with only four bands: 100, 80, 60, and everything under 60. For example, 45 fails
     * the 60 check and gets the four-line fallback, the same as a score of 0 or a negative one.
     */
    public static String getHelpResponse(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    "Of course I'll help you.",
                    "You don't even have to ask twice.",
                    "Stay behind me. I'll deal with it.",
                    "If something comes for you, it'll have to get through me first.",
                    "I won't let anything happen to you."
            ));
        }
        if (reputation >= 80) {
            return randomLine(List.of(
                    "Alright. Stay close to me.",
                    "I'll help. Just don't wander off.",
                    "I can handle it.",
                    "If something happens, call for me.",
                    "I'll stay nearby."
            ));
        }
        if (reputation >= 60) {
            return randomLine(List.of(
                    "Fine. I'll help you.",
                    "I suppose I can do that.",
                    "Stay close.",
                    "I'll come if you call.",
                    "You don't have to deal with everything alone."
            ));
        }
        return randomLine(List.of(
                "I'll help. Don't make me regret it.",
                "Fine. But stay where I can see you.",
                "I can help a little.",
                "Alright. I'll stay nearby."
        ));
    }
    /**
     * Food reply, banded like getHelpResponse, with the last band covering every score under 60.
     * Text blocks and plain strings are mixed, and both are just Strings to randomLine. "Thanks."
     * sits in the 60 band and the last band and counts as one line in the history.
     */
    public static String getFoodResponse(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    """
                    You brought this for me?

                    Thank you.""",
                    "You remembered what I like.",
                    "I didn't expect you to do that.",
                    """
                    I'll keep it.

                    I don't want to waste something you gave me.""",
                    """
                    You really are strange.

                    In a good way."""
            ));
        }
        if (reputation >= 80) {
            return randomLine(List.of(
                    """
                    For me?

                    Thank you.""",
                    "You didn't have to do that.",
                    """
                    I'll take it.

                    Thank you.""",
                    "I appreciate that.",
                    "You keep surprising me."
            ));
        }
        if (reputation >= 60) {
            return randomLine(List.of(
                    "Thanks.",
                    "You can spare some for me?",
                    "I appreciate it.",
                    "I'll remember that.",
                    "That's kind of you."
            ));
        }
        return randomLine(List.of(
                """
                Food?

                For me?""",
                "I suppose I'll take it.",
                "Thanks.",
                "You didn't have to.",
                "Alright. Thank you."
        ));
    }
    public static String getWeaponResponse(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    "You trust me with this?",
                    "I'll keep it safe.",
                    "I won't use it against you.",
                    """
                    You gave me a weapon.

                    I won't forget that.""",
                    "If I need to protect you, I'll be ready."
            ));
        }
        if (reputation >= 80) {
            return randomLine(List.of(
                    """
                    A weapon?

                    You trust me that much?""",
                    "I'll make good use of it.",
                    "I'll keep this with me.",
                    """
                    Thank you.

                    I'll use it if I need to protect you.""",
                    "I'll take it."
            ));
        }
        if (reputation >= 60) {
            return randomLine(List.of(
                    "You want me to have this?",
                    "Alright. I'll take it.",
                    "This might actually be useful.",
                    "I'll keep it.",
                    "Thanks. I can use this."
            ));
        }
        return randomLine(List.of(
                "You're giving me a weapon?",
                "Interesting.",
                "I suppose I can use this.",
                "Alright. I'll take it.",
                "You trust me with that?"
        ));
    }
    /**
     * Chest reply with the same four bands. It only returns text from the lists below.
     */
    public static String getStealResponse(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    """
                    I borrowed something from your chest.

                    I was going to return it before you noticed.""",
                    """
                    I took something.

                    Don't worry. I kept it safe.""",
                    """
                    I was looking through your things.

                    I hope you don't mind.""",
                    """
                    I found something interesting.

                    I thought you might need it later."""
            ));
        }
        if (reputation >= 80) {
            return randomLine(List.of(
                    """
                    I borrowed something.

                    I'll bring it back.""",
                    "I found something interesting in your chest.",
                    """
                    I took this.

                    Don't look at me like that.""",
                    """
                    I was looking through your things.

                    I didn't take much."""
            ));
        }
        if (reputation >= 60) {
            return randomLine(List.of(
                    """
                    I took something.

                    I'll give it back eventually.""",
                    "There was something useful inside.",
                    """
                    I borrowed this.

                    Don't worry about it.""",
                    "I found something you might need later."
            ));
        }
        return randomLine(List.of(
                "I found something.",
                "There was something useful in that chest.",
                "I took something.",
                "Don't ask.",
                "You had too much stuff anyway."
        ));
    }
    /**
     * Deep-memory reply with four bands, the lowest covering scores under 60. The 100, 80 and 60
     * bands hold three lines each, so repeated calls within one band reach the fallback in
     * randomLine after three picks.
     */
    public static String getDeepMemoryResponse(int reputation) {
        if (reputation >= 100) {
            return randomLine(List.of(
                    """
                    Do you know what I remember most?

                    The knocking.

                    Three times.

                    Every night.

                    I never knew who was on the other side.""",
                    """
                    Sometimes I think the door was never meant to open.

                    Maybe I was supposed to stay outside forever.""",
                    """
                    I remember opening the door once.

                    There was nothing there.

                    Just darkness.

                    And footsteps behind me."""
            ));
        }
        if (reputation >= 80) {
            return randomLine(List.of(
                    """
                    I remember the knocking.

                    Three times.

                    Always three times.""",
                    """
                    I remember opening a door.

                    I wish I hadn't.""",
                    """
                    There was someone outside.

                    Or at least... I think there was."""
            ));
        }
        if (reputation >= 60) {
            return randomLine(List.of(
                    """
                    I remember someone knocking.

                    I don't know who it was.""",
                    """
                    There was always a sound at the door.

                    I never answered.""",
                    "Sometimes I still hear it."
            ));
        }
        return randomLine(List.of(
                "I don't remember enough yet.",
                "Maybe I'll tell you another time.",
                "Not yet.",
                "I don't think I'm ready to remember that."
        ));
    }
    /**
     * Returns the note text for a number through a switch expression rather than at random, so it
     * neither reads nor updates the recent-line history and always gives the same text for the
     * same number. Numbers 1 to 7 each have their own text.
     */
    public static String getNoteText(int noteNumber) {
        return switch (noteNumber) {
            case 1 -> """
                    I don't remember the first thing I lost.

                    Maybe it was my home.
                    Maybe it was someone.

                    I only remember being alone.""";
            case 2 -> """
                    There used to be a place I called home.

                    I remember the door.
                    I remember the light.

                    I don't remember who was behind it.""";
            case 3 -> """
                    People used to tell me to leave.

                    So I did.

                    I kept walking until there was nowhere left to go.""";
            case 4 -> """
                    I learned something while I was alone.

                    People disappear.
                    Places disappear.
                    Memories disappear.

                    I don't want that to happen again.""";
            case 5 -> """
                    Sometimes I remember a voice.

                    I can't remember the words.

                    Only the way it sounded.

                    I think I miss it.""";
            case 6 -> """
                    I don't like empty houses.

                    They remind me of something.

                    Something I don't want to remember.""";
            case 7 -> """
                    I used to think being alone was safe.

                    I was wrong.""";
            // Covers 0, negative numbers and anything above 7.
            default -> """
                    I don't know why I'm writing this.

                    Maybe I'm afraid I'll forget.""";
        };
    }
}
