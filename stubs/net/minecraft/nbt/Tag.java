// Stand-in for Minecraft 1.20.1's Tag: only what the mod and the host call.
package net.minecraft.nbt;

public interface Tag {
    /** A deep copy; value tags are immutable and return themselves. */
    Tag copy();
}
