package com.example.examplemod.network;

import com.example.examplemod.dialogue.KnockerDialogueService;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by a dialogue screen button; the server answers the chosen option.
 */
public class ChooseKnockerDialoguePacket {

    private final int option;

    public ChooseKnockerDialoguePacket(int option) {
        this.option = option;
    }

    /**
     * Must read exactly what encode writes, in the same order, or the option arrives wrong.
     */
    public ChooseKnockerDialoguePacket(FriendlyByteBuf buffer) {
        this.option = buffer.m_130242_();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130130_(option);
    }

    /**
     * Network handlers run off the main thread, so the choice is queued onto the server thread.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        context.enqueueWork(() -> KnockerDialogueService.chooseOption(context.getSender(), option));

        // This marks the packet handled at once, before the queued choice has run.
        context.setPacketHandled(true);
    }
}
