package net.minecraft.client.renderer;

/** Stand-in for Minecraft's light texture: only a parameter type here. */
public class LightTexture {
}
