/*
 * Defines the startup config entries, all under one "General" section: two toggles, two render
 * detail counts, a brightness factor and a sun rotation. Each entry is built the same way: a
 * translation key, a comment, then a default with bounds that the spec enforces. The constructor
 * is package-private, so instances come from Config through ModConfigSpec.Builder.configure.
 */
package rainbows.config;

import java.util.function.Function;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.BooleanValue;
import net.neoforged.neoforge.common.ModConfigSpec.DoubleValue;
import net.neoforged.neoforge.common.ModConfigSpec.IntValue;

public class RainbowsConfig {
    public final BooleanValue globalDetailOverride;
    public final BooleanValue globalShouldAutoUpdate;

    public final IntValue rainbowDetail;
    public final IntValue rainbowColorDetail;

    public final DoubleValue rainbowBrightnessIncreaseFactor;

    public final DoubleValue sunRotation;

    RainbowsConfig(ModConfigSpec.Builder innerBuilder) {
        // Calling this before each define sets that entry's translation key on the shared builder,
        // e.g. "rainbows.config.common.rainbowDetail".
        Function<String, ModConfigSpec.Builder> builder = (name) -> innerBuilder.translation("rainbows.config.common." + name);

        // This push must pair with the pop below; without the pop, anything defined later on the
        // same builder would nest inside "General".
        innerBuilder.push("General");
        {
            this.globalDetailOverride = builder.apply("globalDetailOverride").comment(
                    "Global toggle for controlling rainbow detail."
            ).define("globalDetailOverride", false);

            this.globalShouldAutoUpdate = builder.apply("globalShouldAutoUpdate").comment(
                    "If set to true, then the configs will update every mod update. Set to false if you want to manage config changes yourself."
            ).define("globalShouldAutoUpdate", true);

            // The lower bound is 0 here but 1 for rainbowColorDetail, so code reading these must
            // handle a zero rainbowDetail.
            this.rainbowDetail = builder.apply("rainbowDetail").comment(
                    "How high of a resolution should the rainbow render in? Lower value = lower resolution and quality but more FPS."
            ).defineInRange("rainbowDetail", 150, 0, Integer.MAX_VALUE);

            this.rainbowColorDetail = builder.apply("rainbowColorDetail").comment(
                    "How high of a fidelity should the rainbow gradient layers have? Lower value = less gradient layers but more FPS."
            ).defineInRange("rainbowColorDetail", 32, 1, Integer.MAX_VALUE);

            this.rainbowBrightnessIncreaseFactor = builder.apply("rainbowBrightnessIncreaseFactor").comment(
                    "Brightness multiplier value added to the colors of the rainbow. 0 = no change, 1 = fully white."
            ).defineInRange("rainbowBrightnessIncreaseFactor", 0.25, 0.0, 1.0);

            this.sunRotation = builder.apply("sunRotation").comment(
                    "Sun rotation."
            ).defineInRange("sunRotation", 39.0, -360.00, 360.00);
        }
        innerBuilder.pop();
    }
}
