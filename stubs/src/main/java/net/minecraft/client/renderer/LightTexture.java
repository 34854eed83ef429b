// Stand-in for Minecraft's light texture: only a parameter type here.
package net.minecraft.client.renderer;

public class LightTexture {
}
