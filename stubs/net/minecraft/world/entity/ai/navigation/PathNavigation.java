// Stand-in for Minecraft 1.20.1's PathNavigation: only what the mod and the host call.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Moves its mob in a straight line toward the goal each tick, ignoring terrain. */
public class PathNavigation {
    private final Mob mob;
    private Entity goalEntity;
    private double goalX;
    private double goalY;
    private double goalZ;
    private double speedModifier;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        goalEntity = null;
        goalX = x;
        goalY = y;
        goalZ = z;
        speedModifier = speed;
        moving = true;
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) {
        goalEntity = entity;
        speedModifier = speed;
        moving = true;
        return true;
    }

    public void m_26573_() {
        moving = false;
        goalEntity = null;
    }

    public void tick() {
        if (!moving) {
            return;
        }
        if (goalEntity != null) {
            goalX = goalEntity.m_20185_();
            goalY = goalEntity.m_20186_();
            goalZ = goalEntity.m_20189_();
        }
        double dx = goalX - mob.m_20185_();
        double dy = goalY - mob.m_20186_();
        double dz = goalZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // An entity goal is reached next to it, a position goal on it.
        double left = distance - (goalEntity != null ? 1.0 : 0.0);
        double step = mob.getAttributeValue(Attributes.f_22279_) * speedModifier;
        if (left <= step) {
            m_26573_();
            step = Math.max(left, 0.0);
        }
        if (distance > 0.0) {
            mob.m_6034_(mob.m_20185_() + dx / distance * step, mob.m_20186_() + dy / distance * step, mob.m_20189_() + dz / distance * step);
        }
    }
}
