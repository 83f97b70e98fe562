// Stand-in for Minecraft 1.20.1's FormattedCharSequence: only what the mod and the host call.
package net.minecraft.util;

/** One line of text as the font split it. */
public record FormattedCharSequence(String text) {
}
