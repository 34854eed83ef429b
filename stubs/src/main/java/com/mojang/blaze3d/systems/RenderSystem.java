// Stand-in for Blaze3D's render state: there is no GPU here, so the state calls do nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.client.renderer.CoreShaders;

public class RenderSystem {
    public static void depthMask(boolean flag) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }

    public static void setShader(CoreShaders.ShaderProgram shader) {
    }
}
