/*
 * Carries a greeting and a reputation value to the client, where it opens KnockerDialogueScreen
 * with them. The buffer constructor is the decoder, so it must read the fields in the same order
 * that encode writes them.
 */
package com.example.examplemod.network;

import com.example.examplemod.client.KnockerDialogueScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class OpenKnockerDialoguePacket {

    private final String greeting;
    private final int reputation;

    public OpenKnockerDialoguePacket(String greeting, int reputation) {
        this.greeting = greeting;
        this.reputation = reputation;
    }

    public OpenKnockerDialoguePacket(FriendlyByteBuf buffer) {
        // Greeting first, then reputation, matching encode; the 2048 limit here must equal the one
        // used when writing.
        this.greeting = buffer.m_130136_(2048);
        this.reputation = buffer.m_130242_();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130072_(greeting, 2048);
        buffer.m_130130_(reputation);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // Runs on the main thread, and only on the client dist.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> KnockerDialogueScreen.open(greeting, reputation)
        ));

        context.setPacketHandled(true);
    }
}
