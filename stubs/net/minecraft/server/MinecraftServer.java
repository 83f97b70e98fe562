// Stand-in for Minecraft 1.20.1's MinecraftServer (the integrated one): only what the mod and the host call.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel(this);
    private int tickCount;

    public Iterable<ServerLevel> m_129785_() {
        // Only the overworld; Minecraft also lists the Nether and the End.
        return List.of(overworld);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public int m_129921_() {
        return tickCount;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** One server tick: the START event, the level's tick, the END event. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
