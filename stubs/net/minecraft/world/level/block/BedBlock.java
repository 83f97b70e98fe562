// Stand-in for Minecraft 1.20.1's BedBlock: only what the mod and the host call.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    BedBlock(String id) {
        // No block entity here, unlike Minecraft's bed, which has one.
        super(id, false, null);
    }
}
