package com.example.examplemod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.classgraph.ClassGraph;

/**
 * Starts standin.Host on a game folder, in a class loader of its own so that every game begins
 * with the mod's static state fresh, and plays typed actions at it.
 */
final class Game {
    static final String KNOCKER = "thepossessiveknocker:possessive_knocker";

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Object host;
    private final Method act;
    /**
     * Length of the output already returned by output().
     */
    private int seen;

    Game(Path gameDir) throws Exception {
        URL[] classpath = new ClassGraph().getClasspathURLs().toArray(URL[]::new);
        // With the platform loader as parent, standin.Host and the mod load anew for each Game and
        // are not shared with the test's classes.
        Class<?> type = new URLClassLoader(classpath, ClassLoader.getPlatformClassLoader()).loadClass("standin.Host");
        host = type.getConstructor(Path.class, PrintStream.class)
                .newInstance(gameDir, new PrintStream(output, true, StandardCharsets.UTF_8));
        type.getMethod("start").invoke(host);
        act = type.getMethod("act", String.class);
    }

    /** Everything printed since the last call. */
    String output() {
        String all = output.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(seen);
        seen = all.length();
        return fresh;
    }

    /** Plays the actions and returns what they printed. */
    String play(String... actions) throws Exception {
        // Drops output printed before these actions.
        output();
        for (String action : actions) {
            try {
                act.invoke(host, action);
            } catch (InvocationTargetException e) {
                // Rethrows what the host threw, in place of the reflection wrapper, so tests see
                // its real type.
                throw (Exception) e.getCause();
            }
        }
        return output();
    }

    String repeat(int times, String action) throws Exception {
        String[] actions = new String[times];
        Arrays.fill(actions, action);
        return play(actions);
    }

    /** Summons a knocker two blocks east, opens its dialogue and talks reputation up to the even value given. */
    String befriend(int reputation) throws Exception {
        play("summon " + KNOCKER + " 2 0 0", "use");
        // Each talk adds 2, so an odd value stops one below: befriend(7) reaches 6.
        return repeat(reputation / 2, "/knockerchoice1");
    }

    /** The look line of the first entity of that type, or null. */
    String look(String type) throws Exception {
        for (String line : play("look").split("\n")) {
            if (line.startsWith("[entity] " + type + " ")) {
                return line;
            }
        }
        return null;
    }

    static double[] position(String lookLine) {
        // Takes the three numbers after " at "; each must be followed by a space.
        Matcher m = Pattern.compile(" at (\\S+) (\\S+) (\\S+) ").matcher(lookLine);
        if (!m.find()) {
            throw new AssertionError("No position in " + lookLine);
        }
        return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), Double.parseDouble(m.group(3))};
    }

    static double distance(String first, String second) {
        double[] a = position(first);
        double[] b = position(second);
        // Horizontal distance only, y is ignored: 0.5,0.5 to 3.5,4.5 gives hypot(3, 4) = 5.
        return Math.hypot(a[0] - b[0], a[2] - b[2]);
    }

    /** The saved NBT that a look line ends with. */
    static String nbt(String lookLine) {
        // The + 5 skips " nbt " itself; a line without it makes indexOf give -1, and the text from
        // index 4 comes back.
        return lookLine.substring(lookLine.indexOf(" nbt ") + 5);
    }
}
