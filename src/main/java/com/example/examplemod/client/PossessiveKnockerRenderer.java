/*
 * Draws the Possessive Knocker through GeckoLib's GeoEntityRenderer with a new
 * PossessiveKnockerModel, and sets the inherited f_114477_ to 0.5 when constructed.
 */
package com.example.examplemod.client;

import com.example.examplemod.entity.PossessiveKnockerEntity;
import com.example.examplemod.entity.PossessiveKnockerModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PossessiveKnockerRenderer extends GeoEntityRenderer<PossessiveKnockerEntity> {
    public PossessiveKnockerRenderer(EntityRendererProvider.Context context) {
        super(context, new PossessiveKnockerModel());
        this.f_114477_ = 0.5f;
    }
}
