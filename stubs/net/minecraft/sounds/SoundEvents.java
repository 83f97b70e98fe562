// Stand-in for Minecraft 1.20.1's SoundEvents: only what the mod and the host call.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11852_ = new SoundEvent("minecraft:entity.enderman.teleport");
    public static final SoundEvent f_12019_ = new SoundEvent("minecraft:entity.item.pickup");
    public static final SoundEvent f_12599_ = new SoundEvent("minecraft:entity.zombie.attack_wooden_door");
}
