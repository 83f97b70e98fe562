// Stand-in for Forge 47's ForgeRegistries: only what the mod and the host call.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();

    static {
        // Only these three vanilla types exist here; Forge holds every vanilla entity type.
        ENTITY_TYPES.register(ResourceLocation.parse("minecraft:player"), EntityType.PLAYER);
        ENTITY_TYPES.register(ResourceLocation.parse("minecraft:zombie"), EntityType.ZOMBIE);
        ENTITY_TYPES.register(ResourceLocation.parse("minecraft:item"), EntityType.ITEM);
    }
}
