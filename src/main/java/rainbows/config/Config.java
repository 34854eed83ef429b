/*
 * Builds the RainbowsConfig values and their ModConfigSpec together in one static pass; STARTUP
 * holds the values, SPEC is what Rainbows registers.
 */
package rainbows.config;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class Config {
    public static final RainbowsConfig STARTUP;
    public static final ModConfigSpec SPEC;

    static {
        Pair<RainbowsConfig, ModConfigSpec> specPair = new ModConfigSpec.Builder().configure(RainbowsConfig::new);
        STARTUP = specPair.getLeft();
        SPEC = specPair.getRight();
    }
}
