package com.example.examplemod.reputation;

/**
 * The reputation value kept by the player's capability; KnockerReputationProvider saves it and
 * KnockerReputationClone copies it to the respawned player.
 */
public class KnockerReputation {
    /**
     * Starts at 0; setReputation accepts any int unchanged.
     */
    private int reputation;

    public int getReputation() {
        return reputation;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }
}
