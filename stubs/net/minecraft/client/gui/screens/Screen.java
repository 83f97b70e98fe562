// Stand-in for Minecraft 1.20.1's Screen: only what the mod and the host call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable {
    protected final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** Called by the client when the screen opens. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    public List<Renderable> getRenderables() {
        return renderables;
    }

    /**
     * Draws nothing in this stub, unlike Minecraft, whose Screen fills the background first.
     */
    public void m_280273_(GuiGraphics graphics) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : renderables) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }
}
