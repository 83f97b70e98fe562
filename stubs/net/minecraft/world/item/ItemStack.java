// Stand-in for Minecraft 1.20.1's ItemStack: only what the mod and the host call.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        // This stub returns the stored item even for an empty stack, so null for the empty
        // constant; the game returns air for any empty stack.
        return item;
    }

    public int getCount() {
        // A zero or negative count comes back as stored here; the game reports 0 for any empty
        // stack.
        return count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    public boolean m_41614_() {
        return !m_41619_() && item.isEdible();
    }

    /** True when the tag holds a non-empty Enchantments list. */
    public boolean m_41793_() {
        return tag != null && !tag.getList("Enchantments").isEmpty();
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public boolean isSameItemSameTags(ItemStack other) {
        return item == other.item && java.util.Objects.equals(String.valueOf(tag), String.valueOf(other.tag));
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(item));
        out.putByte("Count", (byte) count);
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = Items.byId(in.getString("id"));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.getByte("Count"));
        if (in.m_128441_("tag")) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack;
    }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : count + " " + item + (tag == null ? "" : " " + tag);
    }
}
