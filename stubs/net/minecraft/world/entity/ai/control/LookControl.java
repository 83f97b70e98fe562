// Stand-in for Minecraft 1.20.1's LookControl: only what the mod and the host call.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

/** Holds where its mob wants to look; the stand-in draws no head turning. */
public class LookControl {
    private double wantedX;
    private double wantedY;
    private double wantedZ;

    public void m_24950_(double x, double y, double z, float yMaxRot, float xMaxRot) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
    }

    public void m_24960_(Entity entity, float yMaxRot, float xMaxRot) {
        m_24950_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), yMaxRot, xMaxRot);
    }
}
