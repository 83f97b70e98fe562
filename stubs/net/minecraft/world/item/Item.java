// Stand-in for Minecraft 1.20.1's Item: only what the mod and the host call.
package net.minecraft.world.item;

public class Item {
    private final String id;
    private final int maxStackSize;
    private final boolean edible;

    Item(String id, int maxStackSize, boolean edible) {
        this.id = id;
        this.maxStackSize = maxStackSize;
        this.edible = edible;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean isEdible() {
        return edible;
    }

    @Override
    public String toString() {
        return id;
    }
}
