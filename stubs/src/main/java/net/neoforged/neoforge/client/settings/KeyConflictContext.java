package net.neoforged.neoforge.client.settings;

/** Stand-in for NeoForge's key conflict contexts. */
public enum KeyConflictContext {
    UNIVERSAL
}
