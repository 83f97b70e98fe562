// Stand-in for Minecraft 1.20.1's SoundSource: only what the mod and the host call.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, HOSTILE, PLAYERS
}
