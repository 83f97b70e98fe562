// Stand-in for Minecraft 1.20.1's AttributeInstance: only what the mod and the host call.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public void m_22100_(double value) {
        this.baseValue = value;
    }

    /**
     * Modifiers are not kept, so this is always the base value.
     */
    public double m_22135_() {
        return baseValue;
    }
}
