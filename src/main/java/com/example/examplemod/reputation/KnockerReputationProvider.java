/*
 * Supplies each player's KnockerReputation capability and saves it to and from NBT as one int
 * under the Reputation key. getCapability answers only for REPUTATION, and it always hands back
 * the same LazyOptional over the single KnockerReputation this provider owns.
 */
package com.example.examplemod.reputation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class KnockerReputationProvider
        implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    /**
     * Looked up by type through the CapabilityManager token; KnockerReputationRegistration
     * registers that type.
     */
    public static final Capability<KnockerReputation> REPUTATION =
            CapabilityManager.get(new CapabilityToken<>() {});

    private final KnockerReputation reputation =
            new KnockerReputation();

    private final LazyOptional<KnockerReputation> optional =
            LazyOptional.of(() -> reputation);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(
            @Nonnull Capability<T> cap,
            @Nullable Direction side
    ) {
        // The comparison is by identity, so any other capability gets an empty optional.
        if (cap == REPUTATION) {
            return optional.cast();
        }

        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();

        tag.m_128405_(
                "Reputation",
                reputation.getReputation()
        );

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Reads the key that serializeNBT writes, so both methods must use the same Reputation
        // name.
        reputation.setReputation(
                tag.m_128451_("Reputation")
        );
    }
}
