/*
 * Wires the mod into Forge at load time: the constructor gives the mod event bus to the entity
 * registration, calls the network setup and registers a common config. A client-only subscriber on
 * the same bus attaches the knocker entity type's renderer.
 */
package com.example.examplemod;

import com.example.examplemod.client.PossessiveKnockerRenderer;
import com.example.examplemod.entity.ModEntities;
import com.example.examplemod.network.NetworkHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("thepossessiveknocker")
public class ExampleMod {

    public ExampleMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModEntities.register(modEventBus);
        NetworkHandler.register();
        // Forge writes a COMMON config as thepossessiveknocker-common.toml in the config folder,
        // which is the file LoadAndConfigTest edits.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    /**
     * Dist.CLIENT means Forge registers this subscriber only on the physical client.
     */
    @Mod.EventBusSubscriber(modid = "thepossessiveknocker", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.POSSESSIVE_KNOCKER.get(), PossessiveKnockerRenderer::new);
        }
    }
}
