// Stand-in for Minecraft 1.20.1's Level (with LevelAccessor's, BlockGetter's and EntityGetter's members): only what the mod and the host call.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import standin.Host;

/** A flat world: stone below y 64, air above, and the blocks placed since. */
public abstract class Level {
    public final RandomSource f_46441_ = RandomSource.create();
    public final boolean f_46443_;

    private final MinecraftServer server;
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(MinecraftServer server, boolean clientSide) {
        this.server = server;
        this.f_46443_ = clientSide;
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Nullable
    public MinecraftServer m_7654_() {
        return server;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /**
     * Only prints the sound's id and position, ignoring the excepted player, source, volume and
     * pitch; the game plays the sound to nearby players.
     */
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Host.print("sound", sound.id() + " " + pos);
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.m_123342_() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /** Places the block, with a new block entity where the block has one. */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        BlockEntity blockEntity = state.m_60734_().newBlockEntity(pos);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntities.put(pos, blockEntity);
        }
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Destroys the block; the stand-in drops nothing, as the mod only asks for no drops. */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        if (m_8055_(pos).m_60795_()) {
            return false;
        }
        setBlock(pos, Blocks.AIR.defaultBlockState());
        return true;
    }

    /**
     * Adds the entity with no checks and always returns true, so adding it twice lists it twice;
     * the game's server level can refuse an entity, for example one whose UUID is already in use.
     */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().intersects(box)) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }
}
