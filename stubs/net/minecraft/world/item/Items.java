// Stand-in for Minecraft 1.20.1's Items: only what the mod and the host call.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class Items {
    private static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item f_42420_ = tool("minecraft:wooden_sword");
    public static final Item f_42425_ = tool("minecraft:stone_sword");
    public static final Item f_42383_ = tool("minecraft:iron_sword");
    public static final Item f_42430_ = tool("minecraft:golden_sword");
    public static final Item f_42388_ = tool("minecraft:diamond_sword");
    public static final Item f_42393_ = tool("minecraft:netherite_sword");
    public static final Item f_42422_ = tool("minecraft:wooden_pickaxe");
    public static final Item f_42427_ = tool("minecraft:stone_pickaxe");
    public static final Item f_42385_ = tool("minecraft:iron_pickaxe");
    public static final Item f_42432_ = tool("minecraft:golden_pickaxe");
    public static final Item f_42390_ = tool("minecraft:diamond_pickaxe");
    public static final Item f_42395_ = tool("minecraft:netherite_pickaxe");
    public static final Item f_42423_ = tool("minecraft:wooden_axe");
    public static final Item f_42428_ = tool("minecraft:stone_axe");
    public static final Item f_42386_ = tool("minecraft:iron_axe");
    public static final Item f_42433_ = tool("minecraft:golden_axe");
    public static final Item f_42391_ = tool("minecraft:diamond_axe");
    public static final Item f_42396_ = tool("minecraft:netherite_axe");
    public static final Item f_42411_ = tool("minecraft:bow");
    public static final Item f_42717_ = tool("minecraft:crossbow");
    public static final Item f_42740_ = tool("minecraft:shield");
    public static final Item f_42415_ = register("minecraft:diamond", 64, false);
    public static final Item f_42416_ = register("minecraft:iron_ingot", 64, false);
    public static final Item f_42615_ = register("minecraft:written_book", 16, false);
    public static final Item BREAD = register("minecraft:bread", 64, true);

    private static Item tool(String id) {
        return register(id, 1, false);
    }

    private static Item register(String id, int maxStackSize, boolean edible) {
        Item item = new Item(id, maxStackSize, edible);
        BY_ID.put(id, item);
        return item;
    }

    /** Null for an id this stand-in does not know. */
    public static Item byId(String id) {
        // Only the items listed above are known, and an unknown id gives null, where the game's
        // defaulted item registry gives air.
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
