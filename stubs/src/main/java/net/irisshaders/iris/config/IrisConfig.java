// Stand-in for the Iris shader mod's config: shaders on or off, as the host sets.
package net.irisshaders.iris.config;

public class IrisConfig {
    private boolean shadersEnabled;

    public boolean areShadersEnabled() {
        return shadersEnabled;
    }

    public void setShadersEnabled(boolean enabled) {
        this.shadersEnabled = enabled;
    }
}
