// Stand-in for Forge 47's ICapabilitySerializable (with INBTSerializable's members): only what the mod and the host call.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.Tag;

public interface ICapabilitySerializable<T extends Tag> extends ICapabilityProvider {
    T serializeNBT();

    void deserializeNBT(T tag);
}
