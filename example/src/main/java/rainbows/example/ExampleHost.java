/*
 * Runs the mod outside the game by doing the host's work in order: load reads the mod id and
 * version from neoforge.mods.toml, registers the container and builds the mod, and setUp posts the
 * setup, key mapping and level load events. level and renderer build a level and a renderer whose
 * mixin fields are filled by reflection. Each frame calls the mixin's head injection, runs the
 * frame graph, then calls the tail injection, and reads back the meshes BufferUploader kept. main
 * sets a player, then runs 2000 ticks of easing rain, printing what was drawn.
 */
package rainbows.example;

import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.MeshData;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rainbows.Rainbows;
import rainbows.mixin.client.LevelRendererMixin;
import rainbows.util.RainbowsData;

/**
 * Plays the host's part with the stand-ins: what FML, Mixin and the game do to load the mod and
 * draw its frames, and no more.
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        // The first argument, if given, is the game folder; otherwise target/game, relative to the
        // working directory.
        Path gameDir = Path.of(args.length > 0 ? args[0] : "target/game");
        ModContainer container = load(gameDir, Dist.CLIENT);
        RegisterKeyMappingsEvent keys = setUp(container);

        System.out.println("files in " + RainbowsData.getSubDirPath() + ":");
        for (String name : RainbowsData.getSubDirPath().toFile().list()) System.out.println("  " + name);
        keys.keyMappings.forEach(key -> System.out.println("key mapping: " + key.getName() + " (" + key.getCategory() + ")"));
        System.out.println("configs loaded: " + RainbowsData.DATA_CACHE.size());
        RainbowsData.DATA_CACHE.forEach(data -> System.out.println("  " + data.allowedDimensions + ", detail " + data.rainbowDetail));

        Minecraft.getInstance().player = new LocalPlayer();
        ClientLevel level = level("minecraft", "overworld", "plains");
        LevelRendererMixin renderer = renderer(level);
        // With tick() below, rain stays at 1.0 up to tick 200 and reaches 0 at tick 300. Printing
        // every 200 ticks gives ten lines, from tick 200 to tick 2000.
        for (int tick = 1; tick <= 2000; tick++) {
            tick(level, tick);
            List<MeshData> drawn = frame(renderer);
            if (tick % 200 == 0) {
                System.out.printf("tick %d: rain %.2f, %d vertices drawn, largest alpha %.4f%n", tick, level.rainLevel, vertices(drawn), largestAlpha(drawn));
            }
        }
    }

    /** FML's part: the container from the mod's toml in the mod list, the game folder, the side, then the mod built. */
    public static ModContainer load(Path gameDir, Dist dist) throws IOException {
        String toml;
        // The toml is read from the classpath. If it is absent the stream is null and readAllBytes
        // throws a NullPointerException.
        try (InputStream in = ExampleHost.class.getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        ModContainer container = new ModContainer(tomlValue(toml, "modId"), tomlValue(toml, "version"));
        ModList.get().add(container);
        FMLPaths.loadAbsolutePaths(gameDir);
        // The side is set before the mod is built. RainbowsTest shows that a DEDICATED_SERVER load
        // registers no key mappings, so the constructor reads it.
        FMLEnvironment.dist = dist;
        new Rainbows(container, container.getEventBus());
        return container;
    }

    private static String tomlValue(String toml, String key) {
        // Matches only a line that starts with key=" with no spaces around the equals sign. The
        // greedy group runs to the last quote on the line, so version="1.2" gives 1.2.
        Matcher matcher = Pattern.compile("(?m)^" + key + "=\"(.*)\"").matcher(toml);
        if (!matcher.find()) throw new IllegalStateException("neoforge.mods.toml has no " + key);
        return matcher.group(1);
    }

    /** The loading events: common setup and key mappings on the mod's bus, then a level load on the game's bus. */
    public static RegisterKeyMappingsEvent setUp(ModContainer container) {
        container.getEventBus().post(new FMLCommonSetupEvent());
        // post hands back the event, so its keyMappings can be read after the mod's listeners have
        // filled it.
        RegisterKeyMappingsEvent keys = container.getEventBus().post(new RegisterKeyMappingsEvent());
        // In RainbowsTest this event is what reads the config files into RainbowsData.DATA_CACHE.
        NeoForge.EVENT_BUS.post(new LevelEvent.Load());
        return keys;
    }

    public static ClientLevel level(String namespace, String dimension, String biome) {
        ClientLevel level = new ClientLevel(new ResourceKey<>(new ResourceLocation(namespace, dimension)));
        level.biome = new ResourceKey<>(new ResourceLocation("minecraft", biome));
        return level;
    }

    /** The weather at noon: rain until tick 200, then easing off by 0.01 a tick. */
    public static void tick(ClientLevel level, int tick) {
        level.gameTime = tick;
        // Example: tick 250 gives 1 - 50 * 0.01 = 0.5. From tick 300 on, max holds the level at 0
        // rather than going negative.
        level.rainLevel = tick <= 200 ? 1.0F : Math.max(0.0F, 1.0F - (tick - 200) * 0.01F);
    }

    /** Mixin's part: the level renderer that the mixin is applied to, with its shadowed fields. */
    public static LevelRendererMixin renderer(ClientLevel level) throws ReflectiveOperationException {
        LevelRendererMixin renderer = new LevelRendererMixin() {
        };
        shadow(renderer, "level", level);
        shadow(renderer, "minecraft", Minecraft.getInstance());
        shadow(renderer, "targets", new LevelTargetBundle());
        return renderer;
    }

    private static void shadow(LevelRendererMixin renderer, String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField searches only LevelRendererMixin itself, so a field that is inherited
        // or renamed throws NoSuchFieldException.
        Field field = LevelRendererMixin.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(renderer, value);
    }

    /** One frame of renderLevel: addMainPass (with its injection at the head), the frame graph, then the tail injection. */
    public static List<MeshData> frame(LevelRendererMixin renderer) throws ReflectiveOperationException {
        return frame(renderer, new FrameGraphBuilder());
    }

    public static List<MeshData> frame(LevelRendererMixin renderer, FrameGraphBuilder graph) throws ReflectiveOperationException {
        // DRAWN is static and kept across frames, so it is emptied first so that only this frame's
        // meshes are returned.
        BufferUploader.DRAWN.clear();
        // The partial tick is always 0, whatever runsNormally is.
        DeltaTracker timer = runsNormally -> 0.0F;
        Matrix4f frustum = new Matrix4f();
        Matrix4f projection = new Matrix4f();
        // invoke needs these arguments to match the injected method's parameters in count and
        // type, or it throws IllegalArgumentException.
        inject(renderer, "inject$addMainPass", graph, null, null, frustum, projection, null, false, false, timer, null, new CallbackInfo("addMainPass", true));
        // The passes the head injection added run here, before the tail injection.
        graph.execute();
        inject(renderer, "inject$renderLevelShaders", null, timer, false, null, null, null, frustum, projection, new CallbackInfo("renderLevel", true));
        // The copy keeps this frame's meshes after DRAWN is cleared by the next frame.
        return List.copyOf(BufferUploader.DRAWN);
    }

    public static int vertices(List<MeshData> drawn) {
        return drawn.stream().mapToInt(mesh -> mesh.vertices().size()).sum();
    }

    public static float largestAlpha(List<MeshData> drawn) {
        float alpha = 0.0F;
        for (MeshData mesh : drawn) {
            // Index 6 is alpha in the stub BufferBuilder's x, y, z, r, g, b, a layout. An empty
            // list gives 0.
            for (float[] vertex : mesh.vertices()) alpha = Math.max(alpha, vertex[6]);
        }
        return alpha;
    }

    private static void inject(LevelRendererMixin renderer, String name, Object... args) throws ReflectiveOperationException {
        // Every declared method with this name is invoked, overloads included. A name that matches
        // nothing calls nothing and raises no error.
        for (Method method : LevelRendererMixin.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                method.invoke(renderer, args);
            }
        }
    }
}
