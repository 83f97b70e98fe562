// Stand-in for Minecraft 1.20.1's Inventory (36 slots): only what the mod and the host call.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public ItemStack[] items() {
        return items;
    }

    /**
     * Merges into stacks of the same item first, then fills empty slots; the given stack shrinks by
     * what was taken. True when anything was taken.
     */
    public boolean m_36054_(ItemStack stack) {
        // Minecraft's add tries the selected slot and the offhand first, and this stub has
        // neither.
        int before = stack.getCount();
        for (ItemStack slot : items) {
            if (!slot.m_41619_() && slot.isSameItemSameTags(stack)) {
                int moved = Math.min(stack.getCount(), slot.getItem().getMaxStackSize() - slot.getCount());
                if (moved > 0) {
                    slot.m_41764_(slot.getCount() + moved);
                    stack.m_41774_(moved);
                }
            }
        }
        for (int i = 0; i < items.length && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                int moved = Math.min(stack.getCount(), stack.getItem().getMaxStackSize());
                items[i] = stack.m_41777_();
                items[i].m_41764_(moved);
                stack.m_41774_(moved);
            }
        }
        return stack.getCount() < before;
    }
}
