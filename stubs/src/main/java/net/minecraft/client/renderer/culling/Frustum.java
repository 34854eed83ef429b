// Stand-in for Minecraft's frustum: only a parameter type here.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
