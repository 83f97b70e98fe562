// Stand-in for Minecraft 1.20.1's LivingEntity: only what the mod and the host call.
package net.minecraft.world.entity;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private float health;
    private DamageSource lastDamageSource;
    private LivingEntity lastHurtByMob;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Fails loudly when nothing registered attributes for this type.
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = m_21233_();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // For an attribute the type never registered, this stub returns the attribute's default
        // value; the game's attribute map throws instead.
        return instance == null ? attribute.defaultValue() : instance.m_22135_();
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public float getHealth() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && !m_21224_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_21224_()) {
            return false;
        }
        lastDamageSource = source;
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
        }
        // Damage comes straight off health here, with no armor, invulnerability ticks, events or
        // death handling as in the game.
        m_21153_(health - amount);
        return true;
    }

    @Nullable
    public DamageSource m_21225_() {
        return lastDamageSource;
    }

    @Nullable
    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public void m_6674_(InteractionHand hand) {
    }

    public void m_5802_(BlockPos pos) {
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
        sleepingPos = pos;
    }

    public void m_5796_() {
        sleepingPos = null;
    }

    public boolean m_5803_() {
        return sleepingPos != null;
    }

    @Override
    public void tick() {
        super.tick();
        m_8107_();
    }

    public void m_8107_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            // Stored without clamping here; the game loads it through the health setter.
            health = tag.getFloat("Health");
        }
    }
}
