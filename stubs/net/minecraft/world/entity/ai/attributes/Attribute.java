// Stand-in for Minecraft 1.20.1's Attribute: only what the mod and the host call.
package net.minecraft.world.entity.ai.attributes;

/**
 * Values are not clamped to a range here, unlike Minecraft's ranged attributes.
 */
public record Attribute(String id, double defaultValue) {
}
