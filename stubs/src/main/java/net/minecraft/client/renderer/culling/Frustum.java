package net.minecraft.client.renderer.culling;

/** Stand-in for Minecraft's frustum: only a parameter type here. */
public class Frustum {
}
