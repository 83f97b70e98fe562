// Stand-in for Minecraft 1.20.1's EntityRenderer: only what the mod and the host call.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** Draws the entity, returning what was drawn. */
    public abstract String render(T entity);
}
