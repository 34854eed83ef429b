// Stand-in for Minecraft's game renderer: only a parameter type here.
package net.minecraft.client.renderer;

public class GameRenderer {
}
