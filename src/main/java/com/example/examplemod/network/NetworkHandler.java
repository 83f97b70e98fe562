/*
 * Creates the mod's single network channel and registers its two packet types with IDs handed out
 * in call order. register must run before either packet is sent, and both sides must register in
 * the same order so the IDs line up: OpenKnockerDialoguePacket gets 0 and
 * ChooseKnockerDialoguePacket gets 1.
 */
package com.example.examplemod.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkHandler {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Client and server each accept a peer only if its version string equals PROTOCOL_VERSION.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("thepossessiveknocker", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;

    public static int nextId() {
        return packetId++;
    }

    public static void register() {
        CHANNEL.registerMessage(
                nextId(),
                OpenKnockerDialoguePacket.class,
                OpenKnockerDialoguePacket::encode,
                OpenKnockerDialoguePacket::new,
                OpenKnockerDialoguePacket::handle
        );

        CHANNEL.registerMessage(
                nextId(),
                ChooseKnockerDialoguePacket.class,
                ChooseKnockerDialoguePacket::encode,
                ChooseKnockerDialoguePacket::new,
                ChooseKnockerDialoguePacket::handle
        );
    }
}
