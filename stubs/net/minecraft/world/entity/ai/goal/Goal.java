// Stand-in for Minecraft 1.20.1's Goal: only what the mod and the host call.
package net.minecraft.world.entity.ai.goal;

/** Goals are held by their selector, not run. */
public abstract class Goal {
}
