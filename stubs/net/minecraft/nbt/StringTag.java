// Stand-in for Minecraft 1.20.1's StringTag: only what the mod and the host call.
package net.minecraft.nbt;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag m_129297_(String data) {
        return new StringTag(data);
    }

    public String getAsString() {
        return data;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        // Always double-quotes; Minecraft picks single quotes for text containing double quotes.
        return "\"" + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
