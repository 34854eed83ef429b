/*
 * Mod entry point: registers the startup config spec, then, on the client only, wires up the key
 * and level-load listeners and RainbowsData. RAINBOW is the single renderer instance that the
 * level renderer hooks share for every rainbow they draw.
 */
package rainbows;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

import rainbows.config.Config;
import rainbows.util.RainbowsData;
import rainbows.util.RainbowsRenderer;

@Mod(Rainbows.MOD_ID)
public class Rainbows {
    public static final String MOD_ID = "rainbows";
    public static final String MOD_NAME = "Rainbows";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final RainbowsRenderer RAINBOW = new RainbowsRenderer();

    public Rainbows(ModContainer mod, IEventBus bus) {
        // Register the startup configuration
        mod.registerConfig(ModConfig.Type.STARTUP, Config.SPEC);

        // Set up client-side initialization
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientEventHandler.init(mod, bus);
            // Both calls sit behind the dist check, so a dedicated server skips the key mappings
            // and rainbow data setup entirely.
            RainbowsData.init(mod.getEventBus());
        }
    }
}
