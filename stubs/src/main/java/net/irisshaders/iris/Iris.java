// Stand-in for the Iris shader mod's entry point.
package net.irisshaders.iris;

import net.irisshaders.iris.config.IrisConfig;

public class Iris {
    private static final IrisConfig CONFIG = new IrisConfig();

    public static IrisConfig getIrisConfig() {
        return CONFIG;
    }
}
