/*
 * Gives GeckoLib the geometry, texture and animation resource paths for the Knocker, all in the
 * thepossessiveknocker namespace. Each method ignores its animatable argument, so every Knocker
 * uses the same three files.
 */
package com.example.examplemod.entity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PossessiveKnockerModel extends GeoModel<PossessiveKnockerEntity> {

    @Override
    public ResourceLocation getModelResource(PossessiveKnockerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "thepossessiveknocker",
                "geo/possessive_knocker.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(PossessiveKnockerEntity animatable) {
        // Renaming or moving the texture file means changing this path string to match.
        return ResourceLocation.fromNamespaceAndPath(
                "thepossessiveknocker",
                "textures/entity/img.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(PossessiveKnockerEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "thepossessiveknocker",
                "animations/possessive_knocker.animation.json"
        );
    }
}
