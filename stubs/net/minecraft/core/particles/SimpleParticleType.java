// Stand-in for Minecraft 1.20.1's SimpleParticleType: only what the mod and the host call.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) implements ParticleOptions {
}
