// Stand-in for NeoForge's level events.
package net.neoforged.neoforge.event.level;

import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    public static class Load extends LevelEvent {
    }
}
