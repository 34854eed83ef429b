/*
 * Draws a rainbow and a fainter second bow in the sky once rain starts to ease. render runs each
 * frame. It first updates a biome fade with checkBiome, then starts a countdown when the rain
 * level falls below half while the sun term is positive, and advances that countdown once per game
 * tick. While the countdown is positive it orients the pose stack along the sun's arc and calls
 * renderRainbow twice. renderRainbow splits an ellipse into segments, and each segment into
 * coloured bands via renderRainbowBand, with colours interpolated by getColor. rainbowTick,
 * deltaBrightness and oldRainLevel persist on the instance between frames, while oldGameTime is
 * static and shared by every instance.
 */
package rainbows.util;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.awt.Color;

import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.CoreShaders;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

import org.joml.Matrix4f;

import rainbows.config.Config;

public class RainbowsRenderer
{
    /**
     * Input to the noise that modulates the second bow's alpha; it only grows, and only while the
     * countdown runs and the game is not paused.
     */
    public double rainbowDoubleTick;
    /**
     * Countdown that starts at 5000; the rainbow is drawn only while it is above zero.
     */
    public double rainbowTick;
    /**
     * Game time seen on the previous frame, so the countdown advances once per game tick rather
     * than once per frame.
     */
    public static long oldGameTime;
    /**
     * Rain level from the previous frame; a drop below it signals that rain is easing.
     */
    public float oldRainLevel;
    public static final double BRIGHTNESS_MIN_VALUE = 0.0;
    public static final double BRIGHTNESS_MAX_VALUE = 1.0;
    /**
     * At one step per render call, going from 0 to 1 takes 10,000 calls.
     */
    public static final double BRIGHTNESS_DELTA_INCREMENT = 0.0001;
    public double currentBrightnessValue = BRIGHTNESS_MIN_VALUE;
    /**
     * Biome fade factor in 0 to 1 that scales the sky brightness, driven by checkBiome.
     */
    public double deltaBrightness = 0.0;

    public void render(RainbowsData data, Minecraft minecraft, Level level, PoseStack poseStack, Matrix4f matrix, float partialTicks)
    {
        LocalPlayer player = minecraft.player;
        if(player == null || level == null)
        {
            return;
        }
        // Runs first so deltaBrightness is current before brightness is computed.
        this.checkBiome(data, player, level);
        // start value of the rainbow countdown once the rain stops
        int startTick = 5_000;
        float rainLevel = level.getRainLevel(partialTicks);
        float time = level.getTimeOfDay(partialTicks);
        // The cosine term times 3 saturates at 1 when time is near 0 and is clamped to 0 once cos
        // turns negative. For example, time 0.2 gives cos(0.4π)·3 ≈ 0.93, and time 0.25 gives 0.
        double brightness = Mth.clamp(Math.cos(Math.PI * 2.0 * time) * 3.0, 0.0, 1.0) * deltaBrightness;
        // A new rainbow starts only if none is running, the rain is below half and falling
        // compared with the last frame, and brightness is positive.
        if(rainLevel < 0.5F && this.oldRainLevel > rainLevel && brightness > 0.0 && this.rainbowTick <= 0.0D)
            this.rainbowTick = startTick;
        if(this.rainbowTick > 0.0)
        {
            if(RainbowsRenderer.oldGameTime < level.getGameTime())
            {
                // don't advance while a single player game is paused
                if(!Minecraft.getInstance().isLocalServer() || !minecraft.isPaused())
                {
                    // rain picking up again makes the rainbow fade out faster
                    double isRainingAgainMod = rainLevel > 0.1F ? 50.0 * rainLevel : 0.0;
                    // Rain returning above 0.1 adds 50 × rainLevel per tick; at rain level 0.4 the
                    // countdown loses an extra 20 per tick.
                    this.rainbowTick -= data.rainbowSpeed + isRainingAgainMod;
                    this.rainbowDoubleTick += data.rainbowDoubleSpeed;
                }
            }
            // At tick 5000 the squared argument is about 3.14, so alpha starts near 0. It peaks
            // where the squared argument reaches π/2, near tick 3536, and falls back to 0 at tick
            // 0.
            double alpha = Math.sin(Math.pow(this.rainbowTick * 0.0003544658838845707, 2.0)) * brightness;
            double distance = data.rainbowDistance;
            poseStack.pushPose();
            {
                // The rainbow is translucent, so depth writes stay off to avoid hiding what is
                // drawn behind it. The state is restored once both rainbows are drawn.
                RenderSystem.depthMask(false);
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                RenderSystem.disableCull();
                {
                    // The rotations put the rainbow on the sun's path: a fixed yaw, a tilt from
                    // the startup sunRotation setting, and a pitch that follows time of day. The
                    // translate then pushes it out by distance and up by the height offset.
                    poseStack.mulPose(Axis.YP.rotationDegrees(-90.0F));
                    poseStack.mulPose(Axis.ZP.rotationDegrees(-Config.STARTUP.sunRotation.get().floatValue()));
                    poseStack.mulPose(Axis.XP.rotationDegrees((time * 360.0F) + 90.0F));
                    poseStack.translate(0, data.rainbowHeightOffset, distance);
                    Matrix4f matrixTranslated = poseStack.last().pose();
                    // Clamped to 0..1 so it can only dim the second bow.
                    double doubleRainbowAlpha = Mth.clamp(Math.pow(RHelpers.noise(this.rainbowDoubleTick, 1L, 2, 0, 1, 1.0), 1.25), 0.0, 1.0);
                    // The primary bow is drawn inward with the white fill; the second bow is drawn
                    // outward with its own size, and its alpha is scaled by both the data setting
                    // and the noise.
                    renderRainbow(true, data, minecraft, player, level, poseStack, matrixTranslated, alpha, distance, data.rainbowWidthDeg, data.rainbowHeightDeg, data.rainbowThickness, 1.0);
                    renderRainbow(false, data, minecraft, player, level, poseStack, matrixTranslated, alpha * data.rainbowDoubleAlpha * doubleRainbowAlpha, distance, data.rainbowDoubleWidthDeg, data.rainbowDoubleHeightDeg, data.rainbowDoubleThickness, 0.0);
                }
                RenderSystem.depthMask(true);
                RenderSystem.disableBlend();
                RenderSystem.enableCull();
            }
            poseStack.popPose();
        }
        // Recorded on every frame, even when no rainbow is drawn, so the next comparisons of game
        // time and rain level are against the latest values.
        RainbowsRenderer.oldGameTime = level.getGameTime();
        this.oldRainLevel = rainLevel;
    }

    public void renderRainbow(boolean inner, RainbowsData data, Minecraft minecraft, Player player, Level level, PoseStack poseStack, Matrix4f matrix, double alpha, double distance, double radiusDegX, double radiusDegY, double thickness, double whiteAlphaFactor)
    {
        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder builder = tesselator.begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShader(CoreShaders.POSITION_COLOR);

        int detail = Config.STARTUP.globalDetailOverride.get() ? Config.STARTUP.rainbowDetail.get() : data.rainbowDetail;
        // Fast graphics uses a quarter of the detail, and the result never drops below 16. For
        // example, detail 40 becomes 10 and is raised to 16.
        double segments = Math.max(Math.round(minecraft.options.graphicsMode().get() == GraphicsStatus.FAST ? detail * 0.25 : detail), 16.0);
        if(segments == 0) return;
        double bandSegments = Config.STARTUP.rainbowColorDetail.get();
        
        // Render white background
        Color colorInner = getColor(data, 1.0);
        float rInner = colorInner.getRed() / 255.0F;
        float gInner = colorInner.getGreen() / 255.0F;
        float bInner = colorInner.getBlue() / 255.0F;
        float aInner = (float) (colorInner.getAlpha() / 255.0F * alpha);

        // Converts an angular radius into a size at the given distance; 30° at distance 100 gives
        // a radius of about 57.7.
        double radiusX = distance * Math.tan(Math.toRadians(radiusDegX));
        double radiusY = distance * Math.tan(Math.toRadians(radiusDegY));
        double bandStep = 1.0 / (1.0 + bandSegments) * thickness;
        // Each band multiplies the edge coordinates by bandScale. Inner rainbows shrink toward the
        // centre and outer ones grow outward. With bandSegments 8 and thickness 0.9, bandStep is
        // 0.1 and bandScale is 0.9 or 1.1.
        float bandScale = inner ? 1.0F - (float) bandStep : 1.0F + (float) bandStep;

        for(double segment = 0.0; segment < segments; segment+=1.0)
        {
            // x uses sin and y uses cos, so segment 0 starts at the top of the ellipse and the
            // segments proceed around it.
            double segmentStart = segment / segments;
            double segmentEnd = (segment + 1.0) / segments;
            double angle0 = Math.PI * 2.0 * segmentStart;
            double angle1 = Math.PI * 2.0 * segmentEnd;
            float x0 = (float) (Math.sin(angle0) * radiusX);
            float x1 = (float) (Math.sin(angle1) * radiusX);
            float y0 = (float) (Math.cos(angle0) * radiusY);
            float y1 = (float) (Math.cos(angle1) * radiusY);
            float[] coords = {x0, x1, y0, y1};

            // Inclusive bound, so bandSegments + 1 bands are drawn. palettePosition runs from 0 to 1
            // across the colour palette.
            for(double band = 0.0; band <= bandSegments; band+=1.0)
            {
                // Band 0 maps to the fully transparent first palette stop and the last band maps
                // to white; with 8 band segments, band 3 samples position 0.375.
                double palettePosition = band / bandSegments;
                // The config factor in 0..1 is scaled to a 0..255 increase added to each channel.
                Color color = brightenColor(getColor(data, palettePosition), (int) (Config.STARTUP.rainbowBrightnessIncreaseFactor.get().floatValue() * 255.0F));
                float r = color.getRed() / 255.0F;
                float g = color.getGreen() / 255.0F;
                float b = color.getBlue() / 255.0F;
                float a = (float) (color.getAlpha() / 255.0F * alpha);
                // Each band starts from the edge the previous band ended on, so adjacent bands
                // share an edge without gaps.
                coords = renderRainbowBand(builder, poseStack, matrix, bandScale, r, g, b, a, coords);
            }
            
            // needed for white background
            if(inner)
            {
                // A scale of 0 collapses the inner edge to the centre, filling the disc inside the
                // bands with the white colour.
                coords = renderRainbowBand(builder, poseStack, matrix, 0.0F, rInner, gInner, bInner, aInner, coords);
            }
        }
        // All quads for this bow are uploaded in a single draw.
        BufferUploader.drawWithShader(builder.buildOrThrow());
    }

    /**
     * Emits one quad from the given edge to that edge scaled by bandScale, with the inner pair
     * written in reverse order so the four vertices go around the quad. It returns the scaled edge
     * for the caller to chain into the next band. Alpha is clamped because the caller's alpha
     * factors can push it outside 0..1.
     */
    public float[] renderRainbowBand(BufferBuilder builder, PoseStack poseStack, Matrix4f matrix, float bandScale, float r, float g, float b, float a, float[] coords)
    {
        poseStack.pushPose();
        float alpha = Mth.clamp(a, 0.0F, 1.0F);
        float x0 = coords[0];
        float x1 = coords[1];
        float y0 = coords[2];
        float y1 = coords[3];
        builder.addVertex(matrix, x0, y0, 0.0F).setColor(r, g, b, alpha);
        builder.addVertex(matrix, x1, y1, 0.0F).setColor(r, g, b, alpha);
        x0 *= bandScale;
        x1 *= bandScale;
        y0 *= bandScale;
        y1 *= bandScale;
        builder.addVertex(matrix, x1, y1, 0.0F).setColor(r, g, b, alpha);
        builder.addVertex(matrix, x0, y0, 0.0F).setColor(r, g, b, alpha);
        poseStack.popPose();
        return new float[] {x0, x1, y0, y1};
    }

    public static Color[] getColors(RainbowsData data)
    {
        // Nine palette stops run from transparent black through red, orange, yellow, green, cyan,
        // blue and violet to white, with each alpha taken from the data.
        Color[] colors = {new Color(0.0F, 0.0F, 0.0F, 0.0F), new Color(1.0F, 0.0F, 0.0F, (float) data.alphaRed), new Color(1.0F, 0.5F, 0.0F, (float) data.alphaOrange), new Color(1.0F, 1.0F, 0.0F, (float) data.alphaYellow), new Color(0.0F, 1.0F, 0.0F, (float) data.alphaGreen), new Color(0.0F, 1.0F, 1.0F, (float) data.alphaCyan), new Color(0.0F, 0.0F, 1.0F, (float) data.alphaBlue), new Color(0.5F, 0.0F, 1.0F, (float) data.alphaViolet), new Color(1.0F, 1.0F, 1.0F, (float) data.alphaWhite)};
        return colors;
    }

    public static Color getColor(RainbowsData data, double value)
    {
        Color[] colors = getColors(data);
        if(value <= 0.0)
        {
            return colors[0];
        }
        else if(value >= 1.0)
        {
            return colors[colors.length - 1];
        }
        // Values at or outside 0 and 1 return early, so index + 1 stays in range. For example, 0.3
        // gives a scaled value of 2.4, which blends orange into yellow with fraction 0.4.
        double scaledValue = value * (colors.length - 1);
        int index = (int) scaledValue;
        double fraction = scaledValue - index;
        Color startColor = colors[index];
        Color endColor = colors[index + 1];
        float red = (float) (startColor.getRed() * (1.0 - fraction) + endColor.getRed() * fraction);
        float green = (float) (startColor.getGreen() * (1.0 - fraction) + endColor.getGreen() * fraction);
        float blue = (float) (startColor.getBlue() * (1.0 - fraction) + endColor.getBlue() * fraction);
        float alpha = (float) (startColor.getAlpha() * (1.0 - fraction) + endColor.getAlpha() * fraction);
        return new Color(red / 255.0F, green / 255.0F, blue / 255.0F, alpha / 255.0F);
    }

    public static Color brightenColor(Color color, int brightnessIncrease)
    {
        // Each colour channel is clamped to 0..255 separately while alpha is kept as is, so 200 +
        // 64 becomes 255.
        int red = Mth.clamp(color.getRed() + brightnessIncrease, 0, 255);
        int green = Mth.clamp(color.getGreen() + brightnessIncrease, 0, 255);
        int blue = Mth.clamp(color.getBlue() + brightnessIncrease, 0, 255);
        return new Color(red, green, blue, color.getAlpha());
    }
    
    /**
     * With an allowed-biome list, brightness steps toward 1 inside a listed biome and toward 0
     * outside one; with an empty list it only steps toward 1.
     */
    public void checkBiome(RainbowsData data, Player player, Level level)
    {
        if(!data.allowedBiomes.isEmpty())
        {
            ResourceKey<Biome> biome = level.getBiome(player.blockPosition()).unwrapKey().get();
            if(biome != null)
            {
                // check if the player is in an allowed biome, and increase/decrease brightness
                boolean validBiome = data.allowedBiomes.contains(biome.location().toString());
                if(validBiome && deltaBrightness < BRIGHTNESS_MAX_VALUE)
                {
                    deltaBrightness = Math.min(BRIGHTNESS_MAX_VALUE, deltaBrightness + BRIGHTNESS_DELTA_INCREMENT);
                }
                else if(!validBiome && deltaBrightness > BRIGHTNESS_MIN_VALUE)
                {
                    deltaBrightness = Math.max(BRIGHTNESS_MIN_VALUE, deltaBrightness - BRIGHTNESS_DELTA_INCREMENT);
                }
            }
        }
        else if(data.allowedBiomes.isEmpty() && deltaBrightness < BRIGHTNESS_MAX_VALUE)
        {
            deltaBrightness = Math.min(BRIGHTNESS_MAX_VALUE, deltaBrightness + BRIGHTNESS_DELTA_INCREMENT);
        }
    }
}
