// Stand-in for Minecraft 1.20.1's GuiGraphics: only what the mod and the host call.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import standin.Host;

/** Draws text as the host's screen lines, with the centre it is drawn at. */
public class GuiGraphics {
    /**
     * The colour argument is ignored here.
     */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        Host.print("screen", text.getString() + " @" + x + "," + y);
    }

    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) {
        Host.print("screen", text.text() + " @" + x + "," + y);
    }
}
