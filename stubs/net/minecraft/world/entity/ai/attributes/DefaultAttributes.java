// Stand-in for Minecraft 1.20.1's DefaultAttributes: only what the mod and the host call.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /** The vanilla types here; Forge adds what EntityAttributeCreationEvent registered. */
    public static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, AttributeSupplier.builder().add(Attributes.f_22276_)
                    .m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 1.0).m_22265_(),
            EntityType.ZOMBIE, AttributeSupplier.builder().add(Attributes.f_22276_)
                    .m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3.0).m_22265_()));

    /**
     * Only player and zombie are listed here, and a missing type throws, where the game's lookup
     * returns null.
     */
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + EntityType.m_20613_(type));
        }
        return supplier;
    }
}
