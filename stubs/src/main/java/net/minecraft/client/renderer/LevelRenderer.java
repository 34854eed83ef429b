// Stand-in for Minecraft's level renderer, the mixin's target: only a type here.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
