// Stand-in for Forge 47's PlayerInteractEvent: only what the mod and the host call.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Drops the hand, which Forge's event keeps for getHand.
     */
    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    /** A right-click on an entity. */
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
