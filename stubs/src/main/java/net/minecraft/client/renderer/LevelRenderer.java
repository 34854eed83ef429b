package net.minecraft.client.renderer;

/** Stand-in for Minecraft's level renderer, the mixin's target: only a type here. */
public class LevelRenderer {
}
