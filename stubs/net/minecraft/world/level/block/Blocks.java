// Stand-in for Minecraft 1.20.1's Blocks: only what the mod and the host call.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.entity.ChestBlockEntity;

public class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();

    public static final Block AIR = register(new Block("minecraft:air", false, null));
    public static final Block STONE = register(new Block("minecraft:stone", true, null));
    public static final Block CHEST = register(new Block("minecraft:chest", false, ChestBlockEntity::new));
    public static final Block RED_BED = register(new BedBlock("minecraft:red_bed"));
    public static final Block f_50050_ = leaves("minecraft:oak_leaves");
    public static final Block f_50051_ = leaves("minecraft:spruce_leaves");
    public static final Block f_50052_ = leaves("minecraft:birch_leaves");
    public static final Block f_50053_ = leaves("minecraft:jungle_leaves");
    public static final Block f_50054_ = leaves("minecraft:acacia_leaves");
    public static final Block f_50055_ = leaves("minecraft:dark_oak_leaves");
    public static final Block f_220838_ = leaves("minecraft:mangrove_leaves");
    public static final Block f_271115_ = leaves("minecraft:cherry_leaves");
    public static final Block f_50034_ = plant("minecraft:grass");
    public static final Block f_50359_ = plant("minecraft:tall_grass");
    public static final Block f_50035_ = plant("minecraft:fern");
    public static final Block f_50360_ = plant("minecraft:large_fern");
    public static final Block f_50111_ = plant("minecraft:dandelion");
    public static final Block f_50112_ = plant("minecraft:poppy");
    public static final Block f_50113_ = plant("minecraft:blue_orchid");
    public static final Block f_50114_ = plant("minecraft:allium");
    public static final Block f_50115_ = plant("minecraft:azure_bluet");
    public static final Block f_50120_ = plant("minecraft:oxeye_daisy");
    public static final Block f_50121_ = plant("minecraft:cornflower");
    public static final Block f_50071_ = plant("minecraft:lily_of_the_valley");
    public static final Block f_50081_ = plant("minecraft:torch");
    public static final Block f_50082_ = plant("minecraft:wall_torch");
    public static final Block f_50092_ = plant("minecraft:wheat");
    public static final Block f_50249_ = plant("minecraft:carrots");
    public static final Block f_50250_ = plant("minecraft:potatoes");

    private static Block leaves(String id) {
        return register(new Block(id, true, null));
    }

    private static Block plant(String id) {
        return register(new Block(id, false, null));
    }

    /**
     * Keeps the block in this stub's own id map, which byId reads; the game registers its blocks
     * in the block registry instead.
     */
    private static Block register(Block block) {
        BY_ID.put(block.toString(), block);
        return block;
    }

    /** Null for an id this stand-in does not know. */
    public static Block byId(String id) {
        return BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
    }
}
