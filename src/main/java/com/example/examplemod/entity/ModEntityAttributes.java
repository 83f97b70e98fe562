package com.example.examplemod.entity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public class ModEntityAttributes {

    /**
     * No attributes are added for the Knocker here.
     */
    public static void register(EntityAttributeCreationEvent event) {
    }
}
