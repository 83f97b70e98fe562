/*
 * When an EntityAttributeCreationEvent arrives, pairs the Knocker entity type with the attribute
 * set its entity class builds.
 */
package com.example.examplemod.entity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public class ModEntityAttributes {

    /**
     * Adds the Knocker's attributes from PossessiveKnockerEntity.createAttributes().
     */
    public static void register(EntityAttributeCreationEvent event) {
        event.put(ModEntities.POSSESSIVE_KNOCKER.get(), PossessiveKnockerEntity.createAttributes().m_22265_());
    }
}
