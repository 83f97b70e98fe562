// Stand-in for Minecraft 1.20.1's BlockEntity: only what the mod and the host call.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

/** Made for the block at pos when it is placed. */
public abstract class BlockEntity {
    /**
     * Keeps no position, type or state, unlike Minecraft's block entity, which stores them.
     */
    protected BlockEntity(BlockPos pos) {
    }
}
