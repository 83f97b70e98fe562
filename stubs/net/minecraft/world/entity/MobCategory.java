// Stand-in for Minecraft 1.20.1's MobCategory: only what the mod and the host call.
package net.minecraft.world.entity;

/**
 * Minecraft has more categories.
 */
public enum MobCategory {
    MONSTER, CREATURE, MISC
}
