/*
 * Tests the mod end to end through ExampleHost. The mod is loaded once for the class as the
 * client. Before each test, the static state shared across tests is reset: the mod list, game
 * folder, config cache, countdown fields, startup config, client options and Iris. Tests write
 * JSON configs into each test's own temp game folder, then post a level load or key event to make
 * the mod read them. They then drive frames through the mixin and check vertex counts, alphas and
 * the countdown fields. rainStops is the usual way to start a rainbow.
 */
package rainbows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.mojang.blaze3d.framegraph.FrameGraphBuilder;
import com.mojang.blaze3d.vertex.MeshData;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.irisshaders.iris.Iris;
import net.minecraft.client.GraphicsStatus;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import rainbows.config.Config;
import rainbows.example.ExampleHost;
import rainbows.mixin.client.LevelRendererMixin;
import rainbows.util.RHelpers;
import rainbows.util.RainbowsData;
import rainbows.util.RainbowsRenderer;

class RainbowsTest {
    /**
     * The version 0.9 is older than the mod's, which lets tests check whether auto-update rewrites
     * this file.
     */
    static final String CUSTOM = "{\"version\": \"0.9\", \"allowedDimensions\": [\"minecraft:overworld\"], \"rainbowDetail\": 20}";
    static ModContainer container;
    static String version;

    /**
     * Each test gets a fresh folder, separate from the one the class-wide load used.
     */
    @TempDir
    Path gameDir;
    Path files;
    ClientLevel level;
    LevelRendererMixin renderer;

    @BeforeAll
    static void loadMod(@TempDir Path dir) throws IOException {
        // load builds the mod once; reset then points FMLPaths at each test's own folder.
        container = ExampleHost.load(dir, Dist.CLIENT);
        version = container.getModInfo().getVersion().toString();
    }

    @BeforeEach
    void reset() throws Exception {
        // Tests such as versionsFollowMavenOrder and the Iris test add other containers, so the
        // mod's own is added again here.
        ModList.get().add(container);
        FMLPaths.loadAbsolutePaths(gameDir);
        files = gameDir.resolve("config/rainbows");
        RainbowsData.DATA_CACHE.clear();
        // Clearing the recorded modification times makes every file count as new at the next level
        // load.
        RainbowsData.LAST_MODIFIED_TIMES.clear();
        // The countdown and brightness fields are static, so a rainbow begun in one test would
        // otherwise carry into the next.
        RainbowsRenderer.oldGameTime = 0;
        Rainbows.RAINBOW.rainbowTick = 0.0;
        Rainbows.RAINBOW.oldRainLevel = 0.0F;
        Rainbows.RAINBOW.deltaBrightness = 0.0;
        Config.STARTUP.globalShouldAutoUpdate.set(true);
        Config.STARTUP.globalDetailOverride.set(false);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = new LocalPlayer();
        minecraft.options.graphicsMode().set(GraphicsStatus.FANCY);
        minecraft.localServer = false;
        minecraft.paused = false;
        Iris.getIrisConfig().setShadersEnabled(false);
        level = ExampleHost.level("minecraft", "overworld", "plains");
        renderer = ExampleHost.renderer(level);
    }

    static void loadLevel() {
        NeoForge.EVENT_BUS.post(new LevelEvent.Load());
    }

    void write(String name, String json) throws IOException {
        Files.createDirectories(files);
        Files.writeString(files.resolve(name), json);
    }

    JsonObject read(String name) {
        return RainbowsData.readJsonFile(files.resolve(name).toString());
    }

    List<MeshData> frame() throws ReflectiveOperationException {
        // Game time is advanced before each frame, as
        // withShadersOnRenderLevelDrawsAndNoPassIsAdded also does by hand.
        level.gameTime++;
        return ExampleHost.frame(renderer);
    }

    // Rain falls below 0.5 in daylight; gives the vertices of the frame that starts the countdown.
    int rainStops() throws ReflectiveOperationException {
        level.rainLevel = 0.6F;
        frame();
        // The first frame at 0.6 sets the level that this 0.4 is seen falling from.
        level.rainLevel = 0.4F;
        return ExampleHost.vertices(frame());
    }

    @Test
    void loadsConfigEverywhereAndListenersOnlyOnClient() throws IOException {
        assertSame(Config.SPEC, container.configs.get(ModConfig.Type.STARTUP));
        assertEquals(List.of("General.globalDetailOverride", "General.globalShouldAutoUpdate", "General.rainbowDetail",
                "General.rainbowColorDetail", "General.rainbowBrightnessIncreaseFactor", "General.sunRotation"),
                List.copyOf(Config.SPEC.values.keySet()));
        assertEquals(List.of(RHelpers.RELOAD_RAINBOW_CONFIGS), container.getEventBus().post(new RegisterKeyMappingsEvent()).keyMappings);
        loadLevel();
        // With no files present, the level load still leaves two configs, matching the default
        // overworld.json and aether.json.
        assertEquals(2, RainbowsData.DATA_CACHE.size());

        // The server load uses its own subfolder, so its files cannot mix with the client's.
        ModContainer server = ExampleHost.load(gameDir.resolve("server"), Dist.DEDICATED_SERVER);
        assertSame(Config.SPEC, server.configs.get(ModConfig.Type.STARTUP));
        assertTrue(server.getEventBus().post(new RegisterKeyMappingsEvent()).keyMappings.isEmpty());
        server.getEventBus().post(new FMLCommonSetupEvent());
        // On the dedicated server, common setup writes no config folder.
        assertFalse(Files.exists(gameDir.resolve("server/config/rainbows")));
    }

    @Test
    void commonSetupWritesDefaultFiles() {
        container.getEventBus().post(new FMLCommonSetupEvent());
        JsonObject overworld = read("overworld.json");
        assertEquals(version, overworld.get("version").getAsString());
        assertEquals("[\"minecraft:overworld\"]", overworld.get("allowedDimensions").toString());
        assertEquals(RainbowsData.DEFAULT_RAINBOW_DETAIL, overworld.get("rainbowDetail").getAsInt());
        assertEquals("[\"aether:the_aether\"]", read("aether.json").get("allowedDimensions").toString());
    }

    @Test
    void olderFileGetsDefaultsAndTheModVersion() throws IOException {
        write("custom.json", CUSTOM);
        loadLevel();
        JsonObject custom = read("custom.json");
        assertEquals(version, custom.get("version").getAsString());
        // The update puts back the default detail in place of 20, but keeps the file's
        // allowedDimensions.
        assertEquals(RainbowsData.DEFAULT_RAINBOW_DETAIL, custom.get("rainbowDetail").getAsInt());
        assertEquals("[\"minecraft:overworld\"]", custom.get("allowedDimensions").toString());
    }

    @Test
    void updatesSkipOptedOutNewerFilesAndGlobalOffButRewriteBuiltIns() throws IOException {
        String optedOut = "{\"version\": \"0.9\", \"shouldAutoUpdate\": false, \"rainbowDetail\": 20}";
        String newer = "{\"version\": \"1.10\", \"rainbowDetail\": 20}";
        write("opted_out.json", optedOut);
        write("newer.json", newer);
        write("overworld.json", "{\"version\": \"0.9\", \"rainbowDetail\": 20, \"allowedDimensions\": [], \"extra\": 1}");
        loadLevel();
        // Both the opted-out file and the newer 1.10 file stay byte for byte as written.
        assertEquals(optedOut, Files.readString(files.resolve("opted_out.json")));
        assertEquals(newer, Files.readString(files.resolve("newer.json")));
        JsonObject overworld = read("overworld.json");
        // The built-in overworld.json is rewritten in full despite its old version. The unknown
        // key is dropped and its dimensions are restored.
        assertFalse(overworld.has("extra"));
        assertEquals("[\"minecraft:overworld\"]", overworld.get("allowedDimensions").toString());

        Config.STARTUP.globalShouldAutoUpdate.set(false);
        write("custom.json", CUSTOM);
        loadLevel();
        // With the global switch off, even an older file is left untouched.
        assertEquals(CUSTOM, Files.readString(files.resolve("custom.json")));
    }

    @Test
    void levelLoadAddsChangedAndDeletedFiles() throws Exception {
        loadLevel();
        RainbowsData overworld = RainbowsData.getDataList(level).get(0);
        Path file = files.resolve("overworld.json");
        Files.writeString(file, Files.readString(file).replace("\"rainbowDetail\": 50", "\"rainbowDetail\": 20"));
        // Moving the time two seconds ahead makes the change visible even where file timestamps
        // are coarse.
        file.toFile().setLastModified(file.toFile().lastModified() + 2000);
        Files.delete(files.resolve("aether.json"));
        write("extra.json", "{\"version\": \"" + version + "\", \"allowedDimensions\": [\"minecraft:overworld\"]}");
        loadLevel();
        // The cached object is updated in place, not replaced.
        assertEquals(20, overworld.rainbowDetail);
        // The deleted aether file leaves the cache, and the new file is appended after the
        // overworld entry.
        assertEquals(List.of(overworld, RainbowsData.DATA_CACHE.get(1)), RainbowsData.DATA_CACHE);
        assertEquals(List.of("minecraft:overworld"), RainbowsData.DATA_CACHE.get(1).allowedDimensions);
    }

    @Test
    void nonObjectFileWaitsAndWrongTypesFallBack() throws IOException {
        write("broken.json", "[]");
        write("typed.json", "{\"version\": \"" + version + "\", \"rainbowDetail\": \"high\", \"rainbowDistance\": 99}");
        loadLevel();
        RainbowsData typed = RainbowsData.DATA_CACHE.get(0);
        // The array file is skipped. Once it is rewritten as an object, the next load picks it up.
        assertEquals(1, RainbowsData.DATA_CACHE.size());
        // A string where a number belongs falls back to the default, while a well-typed
        // rainbowDistance of 99 is read.
        assertEquals(RainbowsData.DEFAULT_RAINBOW_DETAIL, typed.rainbowDetail);
        assertEquals(99.0, typed.rainbowDistance);
        assertEquals(RainbowsData.DEFAULT_RAINBOW_WIDTH_DEG, typed.rainbowWidthDeg);

        write("broken.json", "{\"version\": \"" + version + "\"}");
        loadLevel();
        assertEquals(2, RainbowsData.DATA_CACHE.size());
    }

    @Test
    void reloadKeyReReadsFilesWhileDown() {
        KeyMapping key = RHelpers.RELOAD_RAINBOW_CONFIGS;
        assertEquals("rainbows.key.reload_rainbow_configs", key.getName());
        assertEquals("Rainbows", key.getCategory());
        assertTrue(key.isUnbound());
        NeoForge.EVENT_BUS.post(new InputEvent.Key());
        assertTrue(RainbowsData.DATA_CACHE.isEmpty());
        key.setDown(true);
        try {
            // The key is static, so finally releases it even if the post throws, keeping later
            // tests unaffected.
            NeoForge.EVENT_BUS.post(new InputEvent.Key());
        } finally {
            key.setDown(false);
        }
        assertEquals(2, RainbowsData.DATA_CACHE.size());
    }

    @Test
    void rainbowAndFainterDoubleAppearAfterRainStops() throws Exception {
        loadLevel();
        FrameGraphBuilder graph = null;
        List<MeshData> drawn = null;
        for (int tick = 1; tick <= 400; tick++) {
            ExampleHost.tick(level, tick);
            graph = new FrameGraphBuilder();
            drawn = ExampleHost.frame(renderer, graph);
            // Nothing is drawn while the rain is still full.
            if (tick <= 200) assertTrue(drawn.isEmpty());
        }
        assertEquals(List.of("rainbows"), graph.passes.stream().map(pass -> pass.name).toList());
        // 13400 = 50 segments * 67 bands * 4 vertices, at the detail of 50 the default
        // overworld.json holds.
        assertEquals(13400, ExampleHost.vertices(drawn));
        float inner = ExampleHost.largestAlpha(drawn.subList(0, 1));
        // The first mesh is the main rainbow and the second the double, which must be fainter.
        assertTrue(inner > 0.0F && ExampleHost.largestAlpha(drawn.subList(1, 2)) < inner);
    }

    @Test
    void nothingAtMidnightOrInAnotherDimension() throws Exception {
        loadLevel();
        level.timeOfDay = 0.5F;
        assertEquals(0, rainStops());
        // No default file lists the_nether, so nothing is drawn there.
        level = ExampleHost.level("minecraft", "the_nether", "plains");
        renderer = ExampleHost.renderer(level);
        assertEquals(0, rainStops());
    }

    @Test
    void detailComesFromFileOrOverrideAndIsQuarteredOnFast() throws Exception {
        write("overworld.json", "{\"version\": \"" + version + "\", \"allowedDimensions\": [\"minecraft:overworld\"], \"rainbowDetail\": 20}");
        loadLevel();
        // Each segment draws 33 bands in the outer arc and 34 (with the white disc) in the inner one.
        assertEquals(20 * 67 * 4, rainStops());
        Config.STARTUP.globalDetailOverride.set(true);
        Config.STARTUP.rainbowDetail.set(40);
        assertEquals(40 * 67 * 4, ExampleHost.vertices(frame()));
        Minecraft.getInstance().options.graphicsMode().set(GraphicsStatus.FAST);
        // On FAST graphics the 40 set by the override gives 16 segments' worth of vertices.
        assertEquals(16 * 67 * 4, ExampleHost.vertices(frame()));
    }

    @Test
    void pausedSinglePlayerHoldsTheCountdown() throws Exception {
        loadLevel();
        Minecraft.getInstance().localServer = true;
        Minecraft.getInstance().paused = true;
        rainStops();
        frame();
        // While a local game is paused, rainbowTick stays at 5000, the value it has after
        // rainStops.
        assertEquals(5000.0, Rainbows.RAINBOW.rainbowTick);
        Minecraft.getInstance().paused = false;
        frame();
        assertTrue(Rainbows.RAINBOW.rainbowTick < 5000.0);
    }

    @Test
    void withShadersOnRenderLevelDrawsAndNoPassIsAdded() throws Exception {
        ModList.get().add(new ModContainer("iris", "1.8.0"));
        Iris.getIrisConfig().setShadersEnabled(true);
        loadLevel();
        rainStops();
        FrameGraphBuilder graph = new FrameGraphBuilder();
        level.gameTime++;
        // With shaders on, the tail injection draws the full 13400 vertices, and the head
        // injection adds no pass to the graph.
        assertEquals(13400, ExampleHost.vertices(ExampleHost.frame(renderer, graph)));
        assertTrue(graph.passes.isEmpty());
    }

    @Test
    void listedBiomeFadesInAndOtherBiomesFadeOut() throws Exception {
        write("plains.json", "{\"version\": \"" + version + "\", \"allowedDimensions\": [\"minecraft:overworld\"], \"allowedBiomes\": [\"minecraft:plains\"]}");
        loadLevel();
        frame();
        double once = Rainbows.RAINBOW.deltaBrightness;
        frame();
        double twice = Rainbows.RAINBOW.deltaBrightness;
        level.biome = new ResourceKey<>(new ResourceLocation("minecraft", "desert"));
        frame();
        // Brightness rises frame by frame in the listed biome and falls once the biome is desert.
        assertTrue(once > 0.0 && twice > once && Rainbows.RAINBOW.deltaBrightness < twice);
    }

    @Test
    void readConfigsGivesTheFileListingADimension() {
        container.getEventBus().post(new FMLCommonSetupEvent());
        assertEquals("overworld.json", RainbowsData.readConfigs("minecraft:overworld").getName());
        // A dimension that no file lists gives null.
        assertNull(RainbowsData.readConfigs("minecraft:the_end"));
    }

    @Test
    void colorsBlendNeighboursAndBrighteningStopsAt255() throws IOException {
        write("defaults.json", "{}");
        RainbowsData data = new RainbowsData();
        data.updateConfig(files.resolve("defaults.json").toFile());
        assertEquals(new Color(255, 179, 0, 255), RainbowsRenderer.getColor(data, 0.3));
        assertEquals(0, RainbowsRenderer.getColor(data, 0.0).getAlpha());
        assertEquals(new Color(255, 255, 255, 38), RainbowsRenderer.getColor(data, 1.0));
        // brightenColor adds 25 to each colour channel, capped at 255: 250 becomes 255, 10 becomes
        // 35 and 0 becomes 25. Alpha keeps its 7.
        assertEquals(new Color(255, 35, 25, 7), RainbowsRenderer.brightenColor(new Color(250, 10, 0, 7), 25));
    }

    @Test
    void versionsFollowMavenOrder() {
        ModList.get().add(new ModContainer(Rainbows.MOD_ID, "1.10"));
        // compareVersions compares the mod's version with the argument. Maven order compares 10
        // and 9 as numbers, so 1.10 is newer than 1.9. Trailing zeros are ignored, so 1.10.0
        // equals 1.10.
        assertTrue(RHelpers.compareVersions("1.9") > 0);
        assertEquals(0, RHelpers.compareVersions("1.10.0"));
    }

    @Test
    void doubleRainbowNoiseIsSteadySmoothAndInRange() {
        double last = RHelpers.noise(0.0, 1L, 2, 0, 1, 1.0);
        for (double x = 0.01; x < 20.0; x += 0.01) {
            double value = RHelpers.noise(x, 1L, 2, 0, 1, 1.0);
            assertEquals(value, RHelpers.noise(x, 1L, 2, 0, 1, 1.0));
            // At steps of 0.01, each value must repeat for the same arguments, stay in 0..1.2, and
            // change by less than 0.05 from the last.
            assertTrue(value >= 0.0 && value < 1.2 && Math.abs(value - last) < 0.05, "noise at " + x + ": " + value);
            last = value;
        }
    }
}
