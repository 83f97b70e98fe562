// Stand-in for GeckoLib 4's AnimationController: only what the mod and the host call.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation animation;

    /**
     * transitionTickTime is ignored, so animations switch at once; GeckoLib blends over that many
     * ticks.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    void setAnimation(RawAnimation animation) {
        this.animation = animation;
    }

    /** Asks the handler for this frame's animation; null when it set none or stopped. */
    public RawAnimation process(boolean moving) {
        animation = null;
        PlayState state = handler.handle(new AnimationState<>(animatable, moving, this));
        return state == PlayState.CONTINUE ? animation : null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
