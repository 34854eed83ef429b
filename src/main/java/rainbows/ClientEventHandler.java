package rainbows;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import rainbows.util.RHelpers;
import rainbows.util.RainbowsData;

public class ClientEventHandler {
    /** Called on the mod constructor when the client is initialized */
    public static void init(final ModContainer mod, final IEventBus modBus) {
        // Game events such as key input and level loading fire on the global NeoForge bus, while
        // key mapping registration must go on the mod bus passed in.
        final IEventBus bus = NeoForge.EVENT_BUS;

        // Mod bus
        modBus.addListener(ClientEventHandler::registerKeyBindings);

        // Events
        bus.addListener(ClientEventHandler::onKeyEvent);
        bus.addListener(ClientEventHandler::onWorldLoad);
    }

    public static void registerKeyBindings(final RegisterKeyMappingsEvent event) {
        event.register(RHelpers.RELOAD_RAINBOW_CONFIGS);
    }

    // Add key interaction for reloading the rainbow configs on demand
    public static void onKeyEvent(final InputEvent.Key event) {
        // Checks the mapping's held state on any key event, so configs reload on every key event
        // while the key is down, not only once per press.
        if (RHelpers.RELOAD_RAINBOW_CONFIGS.isDown()) {
            // Configs are created before they are updated, so the update step always finds files
            // to read.
            RainbowsData.createConfigs();
            RainbowsData.updateConfigs();
        }
    }

    // Load & reload rainbow configs whenever a level is being loaded.
    public static void onWorldLoad(final LevelEvent.Load event) {
        // Runs for every level load, including each dimension change, so configs are re-created
        // and re-read each time.
        RainbowsData.createConfigs();
        RainbowsData.updateConfigs();
    }
}
