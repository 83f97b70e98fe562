// Stand-in for Minecraft 1.20.1's PathNavigation: only what the mod and the host call.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Moves its mob in a straight line toward the goal each tick, ignoring terrain. As the game's path
 * finder, it goes no farther than the mob's follow range from where the mob stood when the path was
 * made: a goal beyond it is cut to the point that far along the line.
 */
public class PathNavigation {
    private final Mob mob;
    /** How far short of the goal the path ends: next to an entity, on a position. */
    private double stopShort;
    private double goalX;
    private double goalY;
    private double goalZ;
    private double speedModifier;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        return moveTo(x, y, z, speed, 0.0);
    }

    /** Toward where the entity stands now. */
    public boolean m_5624_(Entity entity, double speed) {
        return moveTo(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed, 1.0);
    }

    private boolean moveTo(double x, double y, double z, double speed, double shortOfGoal) {
        double dx = x - mob.m_20185_();
        double dy = y - mob.m_20186_();
        double dz = z - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double range = mob.getAttributeValue(Attributes.f_22277_);
        boolean cut = distance > range;
        double reach = cut ? range / distance : 1.0;
        goalX = mob.m_20185_() + dx * reach;
        goalY = mob.m_20186_() + dy * reach;
        goalZ = mob.m_20189_() + dz * reach;
        speedModifier = speed;
        stopShort = cut ? 0.0 : shortOfGoal;
        moving = true;
        // The result is always true here, while Minecraft returns false when no path is found.
        return true;
    }

    public void m_26573_() {
        moving = false;
    }

    public void tick() {
        if (!moving) {
            return;
        }
        double dx = goalX - mob.m_20185_();
        double dy = goalY - mob.m_20186_();
        double dz = goalZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double left = distance - stopShort;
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
