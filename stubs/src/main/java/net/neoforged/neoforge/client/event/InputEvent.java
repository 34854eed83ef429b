package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's input events. */
public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
