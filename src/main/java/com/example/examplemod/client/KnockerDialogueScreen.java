/*
 * A client-side screen that shows a greeting and a reputation score handed to open, plus a column
 * of numbered choice buttons that grows with reputation. Pressing a button sends its option number
 * as a ChooseKnockerDialoguePacket over NetworkHandler.CHANNEL, then calls m_7379_.
 */
package com.example.examplemod.client;

import com.example.examplemod.network.ChooseKnockerDialoguePacket;
import com.example.examplemod.network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class KnockerDialogueScreen extends Screen {
    private final String greeting;
    private final int reputation;

    private KnockerDialogueScreen(String greeting, int reputation) {
        super(Component.m_237113_("Knocker"));
        this.greeting = greeting;
        this.reputation = reputation;
    }

    public static void open(String greeting, int reputation) {
        Minecraft.m_91087_().m_91152_(new KnockerDialogueScreen(greeting, reputation));
    }

    @Override
    protected void m_7856_() {
        // Buttons are 210 wide and spaced 24 apart (20 tall plus a 4 gap). With x = (f_96543_ -
        // 210) / 2, an f_96543_ of 400 starts the column at 95.
        int buttonWidth = 210;
        int x = (this.f_96543_ - buttonWidth) / 2;
        int y = this.f_96544_ / 2 - 4;

        addChoice(x, y, "Talk", 0);
        addChoice(x, y + 24, "Ask about his past", 1);

        // The checks are inclusive and add up. A score of 40 adds options 2 to 4, 60 adds option 5
        // and 80 adds option 6, so at 80 or more all eight options appear.
        if (reputation >= 40) {
            addChoice(x, y + 48, "Ask him to help", 2);
            addChoice(x, y + 72, "Give him food", 3);
            addChoice(x, y + 96, "Give him a weapon", 4);
        }
        if (reputation >= 60) {
            addChoice(x, y + 120, "Stay with him", 5);
        }
        if (reputation >= 80) {
            addChoice(x, y + 144, "Ask what he remembers", 6);
        }

        // "Leave" goes directly below the last unlocked choice
        int leaveY = y + (reputation >= 80 ? 168 : reputation >= 60 ? 144 : reputation >= 40 ? 120 : 48);
        // Option 7 is always added. A reputation of 65 puts option 5 at y + 120 and Leave at y +
        // 144, while a reputation of 30 has only options 0 and 1, so Leave sits at y + 48.
        addChoice(x, leaveY, "Leave", 7);
    }

    private void addChoice(int x, int y, String label, int option) {
        this.m_142416_(Button.m_253074_(Component.m_237113_(label), button -> choose(option))
                .m_252987_(x, y, 210, 20)
                .m_253136_());
    }

    private void choose(int option) {
        NetworkHandler.CHANNEL.sendToServer(new ChooseKnockerDialoguePacket(option));
        this.m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 28, 0xD9C6E8);
        graphics.m_280653_(this.f_96547_, Component.m_237113_("Reputation: " + reputation + "/100"), this.f_96543_ / 2, 48, 0x9E9E9E);

        // The width passed is min(300, f_96543_ - 40), so an f_96543_ of 250 gives 210. Each
        // returned line is drawn 10 below the previous one, starting at y 78, before super runs.
        List<FormattedCharSequence> lines = this.f_96547_.m_92923_(Component.m_237113_(greeting), Math.min(300, this.f_96543_ - 40));
        int textY = 78;
        for (FormattedCharSequence line : lines) {
            graphics.m_280364_(this.f_96547_, line, this.f_96543_ / 2, textY, 0xF0EDF4);
            textY += 10;
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
