// Stand-in for Minecraft 1.20.1's CompoundTag: only what the mod and the host call.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    /** A number with its NBT type suffix (b byte, s short, I int, L long, f float, d double). */
    private record NumberTag(char type, Number value) implements Tag {
        public Tag copy() {
            return this;
        }

        public String toString() {
            return type == 'I' ? value.toString() : value + String.valueOf(type);
        }
    }

    /** Minecraft keeps a UUID as an int array of four. */
    private record UUIDTag(UUID value) implements Tag {
        public Tag copy() {
            return this;
        }

        public String toString() {
            long most = value.getMostSignificantBits();
            long least = value.getLeastSignificantBits();
            return "[I;" + (int) (most >> 32) + "," + (int) most + "," + (int) (least >> 32) + "," + (int) least + "]";
        }
    }

    /**
     * Keeps keys in insertion order, unlike Minecraft's CompoundTag, which holds them in a HashMap
     * with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumberTag('I', value));
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new NumberTag('L', value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumberTag('b', (byte) (value ? 1 : 0)));
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128362_(String key, UUID value) {
        tags.put(key, new UUIDTag(value));
    }

    public void putByte(String key, byte value) {
        tags.put(key, new NumberTag('b', value));
    }

    public void putShort(String key, short value) {
        tags.put(key, new NumberTag('s', value));
    }

    public void putFloat(String key, float value) {
        tags.put(key, new NumberTag('f', value));
    }

    public static Tag doubleTag(double value) {
        return new NumberTag('d', value);
    }

    public static double asDouble(Tag tag) {
        return tag instanceof NumberTag number ? number.value().doubleValue() : 0.0;
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumberTag number ? number.value() : 0;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.getAsString() : "";
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof UUIDTag;
    }

    public UUID m_128342_(String key) {
        if (tags.get(key) instanceof UUIDTag uuid) {
            return uuid.value();
        }
        throw new IllegalArgumentException("Expected UUID-Tag under " + key);
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public ListTag getList(String key) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(entry -> (entry.getKey().matches("[A-Za-z0-9._+-]+") ? entry.getKey() : StringTag.m_129297_(entry.getKey()))
                        + ":" + entry.getValue())
                .collect(Collectors.joining(",", "{", "}"));
    }
}
