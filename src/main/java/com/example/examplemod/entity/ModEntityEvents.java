/*
 * Subscribes on the mod event bus for the thepossessiveknocker id and forwards
 * EntityAttributeCreationEvent to ModEntityAttributes.register, which is how the Knocker type gets
 * its attributes.
 */
package com.example.examplemod.entity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thepossessiveknocker", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityEvents {

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        ModEntityAttributes.register(event);
    }
}
