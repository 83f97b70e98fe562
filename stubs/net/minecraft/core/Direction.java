// Stand-in for Minecraft 1.20.1's Direction: only what the mod and the host call.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
