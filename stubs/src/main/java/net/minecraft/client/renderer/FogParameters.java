// Stand-in for Minecraft's fog parameters: only a parameter type here.
package net.minecraft.client.renderer;

public class FogParameters {
}
