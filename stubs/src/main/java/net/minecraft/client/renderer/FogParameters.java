package net.minecraft.client.renderer;

/** Stand-in for Minecraft's fog parameters: only a parameter type here. */
public class FogParameters {
}
