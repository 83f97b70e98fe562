/*
 * Holds one dialogue choice: its text, the response it gives, and an int reputation change that
 * may be negative. All three are set once in the constructor and only read after that.
 */
package com.example.examplemod.dialogue;

public class KnockerDialogueOption {
    private final String text;
    private final String response;
    private final int reputationChange;

    public KnockerDialogueOption(String text, String response, int reputationChange) {
        this.text = text;
        this.response = response;
        this.reputationChange = reputationChange;
    }

    public String getText() {
        return text;
    }

    public String getResponse() {
        return response;
    }

    public int getReputationChange() {
        return reputationChange;
    }
}
