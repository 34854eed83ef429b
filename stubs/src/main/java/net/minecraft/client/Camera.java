// Stand-in for Minecraft's camera: only a parameter type here.
package net.minecraft.client;

public class Camera {
}
