// Stand-in for Minecraft 1.20.1's ParticleOptions: only what the mod and the host call.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String id();
}
