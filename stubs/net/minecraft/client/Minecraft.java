// Stand-in for Minecraft 1.20.1's Minecraft (the client): only what the mod and the host call.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.MinecraftServer;

/** The one local client; a window of 427 by 240 scaled pixels. */
public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    @Nullable
    public Screen screen;
    private final MinecraftServer server;

    public Minecraft(MinecraftServer server) {
        this.server = server;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    /** Opens the screen and draws it once; null closes the open one. */
    public void m_91152_(@Nullable Screen screen) {
        // The previous screen gets no removed() call here, unlike Minecraft.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
            screen.m_88315_(new GuiGraphics(), 0, 0, 0.0F);
        }
    }
}
