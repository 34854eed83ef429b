// Stand-in for Minecraft's frame graph targets: only the main target.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.resource.ResourceHandle;

public class LevelTargetBundle {
    public ResourceHandle<RenderTarget> main = new ResourceHandle<>() {
    };
}
