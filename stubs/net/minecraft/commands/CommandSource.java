// Stand-in for Minecraft 1.20.1's CommandSource: only what the mod and the host call.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
}
