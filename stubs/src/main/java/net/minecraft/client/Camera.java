package net.minecraft.client;

/** Stand-in for Minecraft's camera: only a parameter type here. */
public class Camera {
}
