package net.minecraft.client.renderer;

/** Stand-in for Minecraft's game renderer: only a parameter type here. */
public class GameRenderer {
}
