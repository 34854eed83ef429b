// Stand-in for FML's mod config: only its types.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        STARTUP
    }
}
