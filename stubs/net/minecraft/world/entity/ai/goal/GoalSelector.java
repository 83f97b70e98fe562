// Stand-in for Minecraft 1.20.1's GoalSelector: only what the mod and the host call.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

/** Holds the goals; the stand-in does not run them. */
public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    /**
     * The priority is ignored in this stub.
     */
    public void m_25352_(int priority, Goal goal) {
        goals.add(goal);
    }
}
