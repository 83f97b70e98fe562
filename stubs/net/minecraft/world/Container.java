// Stand-in for Minecraft 1.20.1's Container: only what the mod and the host call.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** The stand-in's containers keep their slots in one array, which these defaults work on. */
public interface Container {
    ItemStack[] items();

    default int m_6643_() {
        return items().length;
    }

    default ItemStack m_8020_(int slot) {
        return items()[slot];
    }

    default void m_6836_(int slot, ItemStack stack) {
        items()[slot] = stack;
    }

    default void m_6596_() {
    }
}
