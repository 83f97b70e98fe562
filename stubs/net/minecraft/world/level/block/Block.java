// Stand-in for Minecraft 1.20.1's Block: only what the mod and the host call.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final boolean solid;
    private final Function<BlockPos, BlockEntity> blockEntity;
    private final BlockState defaultState = new BlockState(this);

    Block(String id, boolean solid, Function<BlockPos, BlockEntity> blockEntity) {
        this.id = id;
        this.solid = solid;
        this.blockEntity = blockEntity;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    /** Null for a block without a block entity. */
    public BlockEntity newBlockEntity(BlockPos pos) {
        return blockEntity == null ? null : blockEntity.apply(pos);
    }

    @Override
    public String toString() {
        return id;
    }
}
