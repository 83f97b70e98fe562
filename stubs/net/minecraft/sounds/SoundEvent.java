// Stand-in for Minecraft 1.20.1's SoundEvent: only what the mod and the host call.
package net.minecraft.sounds;

public record SoundEvent(String id) {
}
