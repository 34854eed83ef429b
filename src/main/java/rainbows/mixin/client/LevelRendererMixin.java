/*
 * Hooks the vanilla level renderer to draw rainbows in one of two places, depending on whether a
 * shader pack is active. Without shaders, it adds a named pass to the frame graph at the start of
 * main-pass setup. With shaders, it draws directly at the end of level rendering. Both paths walk
 * RainbowsData for the current level and render each entry whose allowed dimensions include the
 * level's dimension id, through the shared Rainbows.RAINBOW renderer.
 */
package rainbows.mixin.client;

import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.framegraph.FramePass;
import com.mojang.blaze3d.resource.GraphicsResourceAllocator;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogParameters;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.util.profiling.ProfilerFiller;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rainbows.Rainbows;
import rainbows.util.RHelpers;
import rainbows.util.RainbowsData;

/**
 * Priority 1002 is above Mixin's default of 1000, which changes where this mixin is applied
 * relative to others on LevelRenderer.
 */
@Mixin(value = LevelRenderer.class, priority = 1002)
public abstract class LevelRendererMixin {
    /**
     * These shadows read LevelRenderer's own private fields; level is null while no world is
     * loaded, so both hooks check it first.
     */
    @Shadow private ClientLevel level;
    @Shadow private Minecraft minecraft;
    @Shadow private LevelTargetBundle targets;

    /**
     * The hook never cancels, so vanilla main-pass setup still runs after the rainbow pass is
     * added.
     */
    @Inject(method = "addMainPass", at = @At("HEAD"), cancellable = true)
    private void inject$addMainPass(FrameGraphBuilder pFrameGraphBuilder, Frustum pFrustum, Camera
            pCamera, Matrix4f pFrustumMatrix, Matrix4f pProjectionMatrix, FogParameters pFogParameters, boolean pShouldCaptureFrustum, boolean pRenderBlockOutline, DeltaTracker pTimer, ProfilerFiller pFiller, CallbackInfo ci) {

        // We only want to render it when shaders are NOT enabled here.
        if (!RHelpers.areShadersEnabled()) {
            if (level != null) {
                float partialTicks = pTimer.getGameTimeDeltaPartialTick(false);

                FramePass framePass = pFrameGraphBuilder.addPass("rainbows");
                // Storing the handle that readsAndWrites returns back into targets.main records
                // this pass as the latest writer of the main target. Passes added afterwards that
                // use it are then ordered after it.
                targets.main = framePass.readsAndWrites(targets.main);

                // This lambda runs when the frame graph executes, not now; the PoseStack is
                // created fresh each time, so poses never carry over between frames.
                framePass.executes(() -> {
                    PoseStack poseStack = new PoseStack();

                    for (RainbowsData data : RainbowsData.getDataList(level)) {
                        if (data != null) {
                            // A rainbow renders once for each matching entry, so a dimension
                            // listed twice, such as "minecraft:overworld", draws it twice.
                            for (String dimension : data.allowedDimensions) {
                                if (dimension.equals(level.dimension().location().toString())) {
                                    Rainbows.RAINBOW.render(
                                            data, minecraft, level, poseStack, pProjectionMatrix, partialTicks
                                    );
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * At TAIL the frame graph has already run, so this shader path draws outside any frame pass.
     */
    @Inject(method = "renderLevel", at = @At("TAIL"), cancellable = true)
    private void inject$renderLevelShaders(GraphicsResourceAllocator pResourceAllocator, DeltaTracker
            pTimer, boolean pRenderBlockOutline, Camera pCamera, GameRenderer pGameRenderer, LightTexture pLightTexture, Matrix4f pFrustumMatrix, Matrix4f pProjectionMatrix, CallbackInfo ci) {
        if (RHelpers.areShadersEnabled()) {
            if (level != null) {
                float partialTicks = pTimer.getGameTimeDeltaPartialTick(false);
                PoseStack poseStack = new PoseStack();
                // Unlike the frame-pass path, which starts from an identity pose, this path starts
                // the pose from the frustum matrix.
                poseStack.mulPose(pFrustumMatrix);

                for (RainbowsData data : RainbowsData.getDataList(level)) {
                    if (data != null) {
                        for (String dimension : data.allowedDimensions) {
                            if (dimension.equals(level.dimension().location().toString())) {
                                Rainbows.RAINBOW.render(
                                        data, minecraft, level, poseStack, pProjectionMatrix, partialTicks
                                );
                            }
                        }
                    }
                }
            }
        }
    }
}
