// Stand-in for Minecraft 1.20.1's ServerPlayer: only what the mod and the host call.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import standin.Host;

/** The one local player; its system messages are the host's chat lines. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        Host.print("chat", message.getString().replaceAll("§.", ""));
    }
}
