// Stand-in for GeckoLib 4's GeoEntity: only what the mod and the host call.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends GeoAnimatable {
}
