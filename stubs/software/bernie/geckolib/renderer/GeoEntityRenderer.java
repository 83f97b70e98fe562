// Stand-in for GeckoLib 4's GeoEntityRenderer: only what the mod and the host call.
package software.bernie.geckolib.renderer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;

/**
 * Loads the model's geometry, texture and animation files from the resources and plays the
 * controllers' animations, which the animation file must define; a missing file is an error.
 */
public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /**
     * Draws nothing and returns a text summary, whereas GeckoLib's render draws the model and
     * returns nothing.
     */
    @Override
    public String render(T entity) {
        // Each call reads the files again from the class path, whereas GeckoLib loads them once
        // per resource reload and then reads its cache.
        ResourceLocation geometry = model.getModelResource(entity);
        JsonArray geometries = readJson(geometry).getAsJsonArray("minecraft:geometry");
        JsonObject first = geometries == null || geometries.isEmpty() ? new JsonObject() : geometries.get(0).getAsJsonObject();
        int bones = first.has("bones") ? first.getAsJsonArray("bones").size() : 0;

        ResourceLocation texture = model.getTextureResource(entity);
        BufferedImage image;
        try (InputStream in = open(texture)) {
            image = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (image == null) {
            throw new IllegalStateException("Texture " + texture + " is not an image");
        }

        ResourceLocation animationFile = model.getAnimationResource(entity);
        JsonObject animations = readJson(animationFile).getAsJsonObject("animations");
        boolean moving = Math.hypot(entity.m_20185_() - entity.xo, entity.m_20189_() - entity.zo) > 0.015;
        List<String> playing = new ArrayList<>();
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().getControllers()) {
            RawAnimation animation = controller.process(moving);
            for (String name : animation == null ? List.<String>of() : animation.getAnimationStages()) {
                if (animations == null || !animations.has(name)) {
                    // An animation that the file lacks throws here, whereas GeckoLib only reports
                    // it, without throwing.
                    throw new IllegalStateException("Unable to find animation: " + name + " in " + animationFile);
                }
                playing.add(controller.getName() + "=" + name);
            }
        }
        return "model " + geometry + " (" + bones + " bones), texture " + texture + " (" + image.getWidth() + "x"
                + image.getHeight() + "), animation " + String.join(" ", playing) + ", shadow " + f_114477_;
    }

    private static InputStream open(ResourceLocation location) {
        String path = "/assets/" + location.m_135827_() + "/" + location.getPath();
        InputStream in = GeoEntityRenderer.class.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalStateException("Missing resource " + location + " (" + path + ")");
        }
        return in;
    }

    private static JsonObject readJson(ResourceLocation location) {
        try (InputStreamReader reader = new InputStreamReader(open(location), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
