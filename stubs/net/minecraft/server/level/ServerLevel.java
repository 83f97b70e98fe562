// Stand-in for Minecraft 1.20.1's ServerLevel: only what the mod and the host call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import standin.Host;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(server, false);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        Host.print("particles", particle.id() + " x" + count);
        // Minecraft returns how many players received the particles, not count.
        return count;
    }

    public List<ServerPlayer> m_6907_() {
        return new ArrayList<>(m_7654_().m_6846_().m_11314_());
    }

    /** Advances the clocks and ticks every entity; dead mobs leave the world. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.f_19797_++;
                entity.tick();
            }
        }
        // Minecraft keeps a dying mob for a 20-tick death animation first.
        entities.removeIf(entity -> entity.isRemoved()
                || entity instanceof LivingEntity living && !(living instanceof Player) && living.m_21224_());
    }
}
