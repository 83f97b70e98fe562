// Stand-in for GeckoLib 4's PlayState: only what the mod and the host call.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
