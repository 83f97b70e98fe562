// Stand-in for Minecraft 1.20.1's Entity (with Forge's additions): only what the mod and the host call.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements CommandSource, ICapabilityProvider {
    protected final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    /** The position at the start of the last tick. */
    public double xo;
    public double zo;

    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yRot;
    private boolean removed;
    private CompoundTag persistentData;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Forge gathers capabilities when an entity is built, posting the event with type Entity.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = new LinkedHashMap<>(event.getCapabilities());
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity, as not having moved. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.xo = x;
        this.zo = z;
        // xRot is ignored here; Minecraft stores it as the entity's pitch.
        this.yRot = yRot;
    }

    /**
     * Ignores the motion, unlike Minecraft, which stores it as the entity's delta movement.
     */
    public void m_20334_(double x, double y, double z) {
    }

    public final AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    @Override
    public void m_213846_(Component message) {
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void onAddedToWorld() {
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public void tick() {
        // Only the old x and z are kept; Minecraft's base tick also sets the old y and handles
        // fire, water and portals.
        xo = x;
        zo = z;
    }

    protected abstract void m_7380_(CompoundTag tag);

    protected abstract void m_7378_(CompoundTag tag);

    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(CompoundTag.doubleTag(x));
        pos.add(CompoundTag.doubleTag(y));
        pos.add(CompoundTag.doubleTag(z));
        tag.m_128365_("Pos", pos);
        // Minecraft writes Rotation as a list of two floats, yaw then pitch, and also saves
        // motion, fall distance, fire and air.
        tag.putFloat("Rotation", yRot);
        tag.m_128362_("UUID", uuid);
        if (persistentData != null) {
            tag.m_128365_("ForgeData", persistentData.copy());
        }
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                caps.m_128365_(id.toString(), serializable.serializeNBT());
            }
        });
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    /** The saved tag with the type's id, as a level keeps it. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(EntityType.m_20613_(type)));
        return saveWithoutId(tag);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        ListTag pos = tag.getList("Pos");
        m_7678_(CompoundTag.asDouble(pos.get(0)), CompoundTag.asDouble(pos.get(1)), CompoundTag.asDouble(pos.get(2)),
                tag.getFloat("Rotation"), 0.0F);
        // Read without a presence check, so a tag lacking UUID throws; Minecraft keeps the current
        // UUID when the key is absent.
        uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) {
            persistentData = tag.m_128469_("ForgeData").copy();
        }
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable serializable && caps.m_128441_(id.toString())) {
                serializable.deserializeNBT(caps.get(id.toString()));
            }
        });
        m_7378_(tag);
    }
}
