// Stand-in for Minecraft 1.20.1's Player: only what the mod and the host call.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Throws the stack into the world at the player's eyes. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        // The thrower-name flag is ignored and the item gets no throw motion here; the game also
        // sets a 40-tick pickup delay rather than the default one.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        item.m_32060_();
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ListTag items = new ListTag();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            if (!inventory.m_8020_(slot).m_41619_()) {
                CompoundTag item = inventory.m_8020_(slot).m_41739_(new CompoundTag());
                item.putByte("Slot", (byte) slot);
                items.add(item);
            }
        }
        tag.m_128365_("Inventory", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        for (Tag item : tag.getList("Inventory")) {
            CompoundTag slot = (CompoundTag) item;
            inventory.m_6836_(slot.getByte("Slot"), ItemStack.m_41712_(slot));
        }
    }
}
