// Stand-in for Minecraft 1.20.1's ParticleTypes: only what the mod and the host call.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("minecraft:portal");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke");
}
