// Stand-in for Minecraft 1.20.1's Enemy: only what the mod and the host call.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
