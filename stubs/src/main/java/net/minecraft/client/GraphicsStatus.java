// Stand-in for Minecraft's graphics setting.
package net.minecraft.client;

public enum GraphicsStatus {
    FAST,
    FANCY
}
