// Stand-in for Forge 47's Event: only what the mod and the host call.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        // Any event can be cancelled here; Forge throws for an event type not marked cancelable.
        this.canceled = canceled;
    }
}
