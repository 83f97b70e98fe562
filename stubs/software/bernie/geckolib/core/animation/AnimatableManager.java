// Stand-in for GeckoLib 4's AnimatableManager: only what the mod and the host call.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    /**
     * A list keeps every controller, even two with one name; GeckoLib keys them by name and keeps
     * one.
     */
    private final List<AnimationController<?>> controllers = new ArrayList<>();

    public AnimatableManager(T animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    public List<AnimationController<?>> getControllers() {
        return controllers;
    }

    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(List.of(added));
            return this;
        }
    }
}
