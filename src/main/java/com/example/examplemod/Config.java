/*
 * Builds a Forge config spec with a spawn toggle (default true) and a maximum-health value
 * (default 20, limited to 1 to 1000). When a mod config event arrives on the mod event bus, it
 * copies both values into plain static fields.
 */
package com.example.examplemod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "thepossessiveknocker", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.BooleanValue ENABLE_KNOCKER = BUILDER
            .comment("Whether the Possessive Knocker can spawn.")
            .define("enableKnocker", true);

    public static final ForgeConfigSpec.DoubleValue KNOCKER_HEALTH = BUILDER
            .comment("Maximum health of the Possessive Knocker.")
            .defineInRange("knockerHealth", 20.0, 1.0, 1000.0);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean enableKnocker;
    public static double knockerHealth;

    /**
     * Reads both spec values on each event. Until the first event arrives, the static fields keep
     * Java's defaults of false and 0.0.
     */
    @SubscribeEvent
    public static void onLoad(final ModConfigEvent event) {
        enableKnocker = ENABLE_KNOCKER.get();
        knockerHealth = KNOCKER_HEALTH.get();
    }
}
