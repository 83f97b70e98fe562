/*
 * Creates the entity-type deferred register under the namespace thepossessiveknocker and adds
 * possessive_knocker to it. The type is built from PossessiveKnockerEntity::new in
 * MobCategory.CREATURE, with 0.6f and 1.8f passed to m_20699_. register must be given the mod
 * event bus for the entry to be created.
 */
package com.example.examplemod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thepossessiveknocker");

    /**
     * Calling get() on this RegistryObject works only after the register has been attached through
     * register.
     */
    public static final RegistryObject<EntityType<PossessiveKnockerEntity>> POSSESSIVE_KNOCKER =
            ENTITY_TYPES.register("possessive_knocker",
                    () -> EntityType.Builder.<PossessiveKnockerEntity>m_20704_(PossessiveKnockerEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_("possessive_knocker"));

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
