/*
 * Creates, refreshes and loads the JSON rainbow settings kept in a "rainbows" folder under the
 * game config directory. At common setup, createConfigs writes the overworld and aether defaults
 * into an empty folder, or rewrites existing files that ask for auto-update. updateConfigs rescans
 * the folder and keeps the static DATA_CACHE and LAST_MODIFIED_TIMES in step with the files on
 * disk, reloading a file only when its modification time changes. getDataList then picks the
 * cached entries whose allowedDimensions contain a level's dimension id. readJsonFile and
 * createFile are the shared read and write paths; each prints parse or I/O errors instead of
 * throwing them.
 */
package rainbows.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.Tuple;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

import rainbows.Rainbows;
import rainbows.config.Config;

/**
 * Each instance holds the values parsed from one JSON file by updateConfig, and the static members
 * manage the whole set of instances.
 */
public class RainbowsData {
    /**
     * createConfigs compares file names against these, and only OVERWORLD and AETHER get a full
     * reset from their built-in generator.
     */
    public static final String OVERWORLD = "overworld.json";
    public static final String AETHER = "aether.json";
    public static final String THE_END = "the_end.json";

    /**
     * HIGHEST priority makes createConfigs run ahead of lower-priority FMLCommonSetupEvent
     * listeners on this bus, so the files exist before anything reads them.
     */
    public static void init(IEventBus bus) {
        bus.addListener(EventPriority.HIGHEST, RainbowsData::createConfigsOnSetup);
    }

    /**
     * Event adapter only: the event itself is ignored and the work is delegated to createConfigs.
     */
    public static void createConfigsOnSetup(final FMLCommonSetupEvent event) {
        createConfigs();
    }

    /**
     * The path built below must stay equal to getSubDirPath, since updateConfigs and readConfigs
     * look in that folder for the files written here.
     */
    public static void createConfigs() {
        Path configPath = FMLPaths.CONFIGDIR.get();
        File subDir = new File(configPath.toString(), "rainbows");

        // ensure that the output directory exists
        if (!subDir.exists()) subDir.mkdirs();

        // validate that the input directory is a directory
        if (subDir.isDirectory()) {
            String configSubDir = subDir.getPath();

            // Three cases. A non-empty folder with the global auto-update switch on has each .json
            // file examined. A non-empty folder with the switch off is left untouched. An empty
            // folder gets both default files whatever the switch says.
            if (subDir.list().length > 0 && Config.STARTUP.globalShouldAutoUpdate.get()) {
                // the directory has existing json files which need to be examined
                for (File file : subDir.listFiles()) {
                    if (file.isFile() && file.getName().endsWith(".json")) {
                        // check if it should attempt to "reset" the config by checking the version and updating values with the same names
                        JsonObject jsonObject = readJsonFile(file.getPath());
                        if (jsonObject != null) {
                            // A file with no "version" key is compared as DEFAULT_VERSION "0". The
                            // result counts as old when RHelpers.compareVersions returns 1 or
                            // more.
                            boolean isOld = RHelpers.compareVersions(RHelpers.getAsString(jsonObject, "version", DEFAULT_VERSION)) >= 1;
                            boolean shouldUpdate = RHelpers.getAsBoolean(jsonObject, "shouldAutoUpdate", DEFAULT_SHOULD_AUTO_UPDATE);
                            // Both the per-file shouldAutoUpdate flag, which defaults to true when
                            // absent, and the version check must agree. Built-in names are
                            // regenerated from scratch, which also resets their allowedDimensions
                            // and allowedBiomes. Any other name, including the_end.json, keeps its
                            // own keys and only has the numeric keys rewritten.
                            if (shouldUpdate && isOld) {
                                // if one of the built-in configs, completely reset the config, else only update changed parameters
                                if (file.getName().equals(OVERWORLD)) createOverworldConfig(configSubDir, file.getName());
                                else if (file.getName().equals(AETHER)) createAetherConfig(configSubDir, file.getName());
                                else updateConfigValues(file, configSubDir, jsonObject);
                            }
                        }
                    }
                }
            } else if (subDir.list().length <= 0) {
                // the directory is empty, create the default json configurations
                createOverworldConfig(configSubDir, OVERWORLD);
                createAetherConfig(configSubDir, AETHER);
            }
        }
    }

    /**
     * Written as "version" into every generated or rewritten file, so a file refreshed here no
     * longer passes the isOld check on the next start unless that comparison says otherwise.
     */
    public static final String CURRENT_VERSION = RHelpers.getVersion().toString();
    /**
     * DATA_CACHE and LAST_MODIFIED_TIMES must stay in step. Every cached object is the value of
     * exactly one path entry, and updateConfigs is the only method that changes either of them.
     */
    public static final List<RainbowsData> DATA_CACHE = new ArrayList<>();
    /**
     * Keyed by the file path string from File.getPath(). Each value pairs the lastModified time in
     * milliseconds seen at the last load with the instance that was filled from that file.
     */
    public static final Map<String, Tuple<Long, RainbowsData>> LAST_MODIFIED_TIMES = new HashMap<>();

    // Default properties for when the values are absent
    public static final String DEFAULT_VERSION = "0";
    /**
     * These defaults serve two roles: fallbacks when updateConfig finds a key missing, and the
     * values written by the create and update methods. Changing one changes both.
     */
    public static final boolean DEFAULT_SHOULD_AUTO_UPDATE = true;
    public static final int DEFAULT_RAINBOW_DETAIL = 50;
    public static final double DEFAULT_RAINBOW_WIDTH_DEG = 42.0;
    public static final double DEFAULT_RAINBOW_HEIGHT_DEG = 42.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG = 52.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG = 52.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_THICKNESS = 0.075;
    public static final double DEFAULT_RAINBOW_DISTANCE = 150.0;
    public static final double DEFAULT_RAINBOW_HEIGHT_OFFSET = 0.0;
    public static final double DEFAULT_RAINBOW_ALPHA = 0.25;
    public static final double DEFAULT_RAINBOW_DOUBLE_ALPHA = 0.25;
    public static final double DEFAULT_RAINBOW_SPEED = 1.0;
    public static final double DEFAULT_RAINBOW_DOUBLE_SPEED = 0.01;
    public static final double DEFAULT_RAINBOW_THICKNESS = 0.15;
    public static final double DEFAULT_ALPHA_RED = 1.0;
    public static final double DEFAULT_ALPHA_ORANGE = 1.0;
    public static final double DEFAULT_ALPHA_YELLOW = 1.0;
    public static final double DEFAULT_ALPHA_GREEN = 1.0;
    public static final double DEFAULT_ALPHA_CYAN = 1.0;
    public static final double DEFAULT_ALPHA_BLUE = 1.0;
    public static final double DEFAULT_ALPHA_VIOLET = 1.0;
    public static final double DEFAULT_ALPHA_WHITE = 0.15;

    /**
     * Instance fields are assigned only inside a successful updateConfig. A fresh instance keeps
     * null lists until then, but only loaded instances ever enter DATA_CACHE.
     */
    public String version;
    public boolean shouldAutoUpdate;

    /**
     * Matched exactly against the level's dimension id string, such as "minecraft:overworld" or
     * "aether:the_aether" as written by the generators.
     */
    public List<String> allowedDimensions;

    /**
     * Filled from the "allowedBiomes" array as plain strings; a missing key gives an empty list.
     */
    public List<String> allowedBiomes;

    public int rainbowDetail;
    public double rainbowWidthDeg;
    public double rainbowHeightDeg;
    public double rainbowDoubleWidthDeg;
    public double rainbowDoubleHeightDeg;
    public double rainbowDoubleThickness;
    public double rainbowDistance;
    public double rainbowHeightOffset;
    public double rainbowAlpha;
    public double rainbowDoubleAlpha;
    public double rainbowSpeed;
    public double rainbowDoubleSpeed;
    public double rainbowThickness;

    public double alphaRed;
    public double alphaOrange;
    public double alphaYellow;
    public double alphaGreen;
    public double alphaCyan;
    public double alphaBlue;
    public double alphaViolet;
    public double alphaWhite;

    /**
     * Re-parses the file and overwrites every field in place, returning true. When readJsonFile
     * yields null (missing file, I/O or syntax error, or a non-object top level), it returns false
     * and leaves every field as it was. Because the instance is reused, callers holding it see new
     * values after a reload.
     */
    public boolean updateConfig(File configFile) {
        JsonObject data = readJsonFile(configFile.getPath());

        if (data != null && data.isJsonObject()) {
            this.version = RHelpers.getAsString(data, "version", DEFAULT_VERSION);
            this.shouldAutoUpdate = RHelpers.getAsBoolean(data, "shouldAutoUpdate", DEFAULT_SHOULD_AUTO_UPDATE);

            List<String> dimensions = new ArrayList<>();
            // A missing array gives an empty list, so getDataList can call contains without a null
            // check. Each element is converted with getAsString.
            if (data.getAsJsonArray("allowedDimensions") != null) {
                for (JsonElement element : data.getAsJsonArray("allowedDimensions")) {
                    dimensions.add(element.getAsString());
                }
            }
            this.allowedDimensions = dimensions;

            List<String> biomes = new ArrayList<>();
            if (data.getAsJsonArray("allowedBiomes") != null) {
                for (JsonElement element : data.getAsJsonArray("allowedBiomes")) {
                    biomes.add(element.getAsString());
                }
            }
            this.allowedBiomes = biomes;

            // Each scalar falls back to its DEFAULT_* constant when the key is absent, so a file
            // holding only "allowedDimensions" still yields a full set of values.
            this.rainbowDetail = RHelpers.getAsInt(data, "rainbowDetail", DEFAULT_RAINBOW_DETAIL);
            this.rainbowWidthDeg = RHelpers.getAsDouble(data, "rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
            this.rainbowHeightDeg = RHelpers.getAsDouble(data, "rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
            this.rainbowDoubleWidthDeg = RHelpers.getAsDouble(data, "rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
            this.rainbowDoubleHeightDeg = RHelpers.getAsDouble(data, "rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
            this.rainbowDoubleThickness = RHelpers.getAsDouble(data, "rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
            this.rainbowDistance = RHelpers.getAsDouble(data, "rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
            this.rainbowHeightOffset = RHelpers.getAsDouble(data, "rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
            this.rainbowAlpha = RHelpers.getAsDouble(data, "rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
            this.rainbowDoubleAlpha = RHelpers.getAsDouble(data, "rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
            this.rainbowSpeed = RHelpers.getAsDouble(data, "rainbowSpeed", DEFAULT_RAINBOW_SPEED);
            this.rainbowDoubleSpeed = RHelpers.getAsDouble(data, "rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
            this.rainbowThickness = RHelpers.getAsDouble(data, "rainbowThickness", DEFAULT_RAINBOW_THICKNESS);

            this.alphaRed = RHelpers.getAsDouble(data, "alphaRed", DEFAULT_ALPHA_RED);
            this.alphaOrange = RHelpers.getAsDouble(data, "alphaOrange", DEFAULT_ALPHA_ORANGE);
            this.alphaYellow = RHelpers.getAsDouble(data, "alphaYellow", DEFAULT_ALPHA_YELLOW);
            this.alphaGreen = RHelpers.getAsDouble(data, "alphaGreen", DEFAULT_ALPHA_GREEN);
            this.alphaCyan = RHelpers.getAsDouble(data, "alphaCyan", DEFAULT_ALPHA_CYAN);
            this.alphaBlue = RHelpers.getAsDouble(data, "alphaBlue", DEFAULT_ALPHA_BLUE);
            this.alphaViolet = RHelpers.getAsDouble(data, "alphaViolet", DEFAULT_ALPHA_VIOLET);
            this.alphaWhite = RHelpers.getAsDouble(data, "alphaWhite", DEFAULT_ALPHA_WHITE);

            return true;
        }

        return false;
    }

    /**
     * Returns a fresh list on each call, but the elements are the cached instances themselves.
     * Only entries already loaded by updateConfigs are seen, so an empty cache gives an empty
     * list.
     */
    public static List<RainbowsData> getDataList(Level level) {
        List<RainbowsData> dataList = new ArrayList<>();
        // ResourceLocation.toString gives "namespace:path", for example "minecraft:overworld",
        // which is the form the generated files store.
        String dimension = level.dimension().location().toString();

        for (RainbowsData data : DATA_CACHE) {
            if (data.allowedDimensions.contains(dimension)) {
                dataList.add(data);
            }
        }

        return dataList;
    }

    /**
     * Syncs the cache with the folder in three passes: load new files, reload changed ones, then
     * drop entries whose files vanished. An absent folder leaves paths empty, so the last pass
     * clears every entry.
     */
    public static void updateConfigs() {
        File subDir = getSubDirPath().toFile();
        List<String> paths = new ArrayList<>();

        if (subDir.exists() && subDir.isDirectory()) {
            for (File file : subDir.listFiles()) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    String path = file.getPath();
                    paths.add(path);

                    // An unseen path is recorded only when it parses. A broken new file therefore
                    // stays out of both structures and is tried again on every call.
                    if (!LAST_MODIFIED_TIMES.containsKey(path)) {
                        RainbowsData data = new RainbowsData();
                        if (data.updateConfig(file)) {
                            DATA_CACHE.add(data);
                            LAST_MODIFIED_TIMES.put(path, new Tuple<>(file.lastModified(), data));
                        }
                    } else if (LAST_MODIFIED_TIMES.get(path).getA() != file.lastModified()) {
                        // Long getA() is unboxed, so the earlier check compares times numerically.
                        // For example, a cached 1000 against a file now at 2000 triggers a reload.
                        // The time is stored before parsing, so a failed parse is not retried
                        // until the file changes again.
                        LAST_MODIFIED_TIMES.get(path).setA(file.lastModified());
                        boolean result = LAST_MODIFIED_TIMES.get(path).getB().updateConfig(file);
                        // On failure the instance keeps its previous values and stays in
                        // DATA_CACHE, so the last good settings stay in use.
                        if (!result) {
                            Rainbows.LOGGER.warn("There was an error loading config: " + path);
                        }
                    }
                }
            }
        }

        // The keys are copied first because entries are removed from LAST_MODIFIED_TIMES inside
        // the loop.
        Set<String> keys = new HashSet<>(LAST_MODIFIED_TIMES.keySet());
        List<RainbowsData> items = new ArrayList<>();
        for (String dataPath : keys) {
            if (!paths.contains(dataPath)) {
                items.add(LAST_MODIFIED_TIMES.get(dataPath).getB());
                LAST_MODIFIED_TIMES.remove(dataPath);
            }
        }

        // The removal from DATA_CACHE matches by equals, which is identity here since RainbowsData
        // does not override it, so the exact instance paired with the vanished path is dropped.
        if (!items.isEmpty()) {
            for (RainbowsData data : items) {
                DATA_CACHE.remove(data);
            }
        }
    }

    /**
     * Scans the folder fresh on each call without touching the cache. It returns the first .json
     * file whose allowedDimensions contains the given id, in the order listFiles reports, or null
     * when none match or the folder is missing.
     */
    public static File readConfigs(String dimension) {
        File subDir = getSubDirPath().toFile();

        if (subDir.exists() && subDir.isDirectory()) {
            for (File file : subDir.listFiles()) {
                if (file.isFile() && file.getName().endsWith(".json")) {
                    JsonObject jsonObject = readJsonFile(file.getPath());
                    if (jsonObject != null) {
                        JsonArray allowedDimensions = jsonObject.getAsJsonArray("allowedDimensions");
                        List<String> dimensions = new ArrayList<>();
                        if (allowedDimensions != null) {
                            for (JsonElement element : allowedDimensions) {
                                dimensions.add(element.getAsString());
                            }
                        }

                        if (allowedDimensions != null && dimensions.contains(dimension)) {
                            return file;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns null on a missing or unreadable file, malformed JSON, or a top-level value that is
     * not an object. Callers treat null as "skip this file".
     */
    public static JsonObject readJsonFile(String filePath) {
        try (FileReader reader = new FileReader(filePath)) {
            JsonElement element = JsonParser.parseReader(reader);
            if (element != null && element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same "<config dir>/rainbows" location that createConfigs builds inline. The two must be
     * changed together.
     */
    public static Path getSubDirPath() {
        Path configPath = FMLPaths.CONFIGDIR.get();
        return new File(configPath.toString(), "rainbows").toPath();
    }

    /**
     * Rewrites the file with every known numeric key forced to its default. Keys that are absent,
     * or present with a different value, are set to the DEFAULT_* value. The keys
     * shouldAutoUpdate, allowedDimensions, allowedBiomes and any unknown keys are carried over
     * unchanged.
     */
    public static void updateConfigValues(File file, String dirPath, JsonObject inputJson) {
        // Works on a copy so the caller's parsed object is not changed.
        JsonObject jsonObject = inputJson.deepCopy();

        if (!jsonObject.has("version") || !jsonObject.get("version").getAsString().equals(CURRENT_VERSION))
            jsonObject.addProperty("version", CURRENT_VERSION);

        // The int default is compared as a double: a stored 50 reads as 50.0, equals 50, and is
        // left alone. A stored 200.0 rainbowDistance differs from 150.0 and becomes 150.0.
        if (!jsonObject.has("rainbowDetail") || jsonObject.get("rainbowDetail").getAsDouble() != DEFAULT_RAINBOW_DETAIL)
            jsonObject.addProperty("rainbowDetail", DEFAULT_RAINBOW_DETAIL);
        if (!jsonObject.has("rainbowWidthDeg") || jsonObject.get("rainbowWidthDeg").getAsDouble() != DEFAULT_RAINBOW_WIDTH_DEG)
            jsonObject.addProperty("rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
        if (!jsonObject.has("rainbowHeightDeg") || jsonObject.get("rainbowHeightDeg").getAsDouble() != DEFAULT_RAINBOW_HEIGHT_DEG)
            jsonObject.addProperty("rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
        if (!jsonObject.has("rainbowDoubleWidthDeg") || jsonObject.get("rainbowDoubleWidthDeg").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG)
            jsonObject.addProperty("rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
        if (!jsonObject.has("rainbowDoubleHeightDeg") || jsonObject.get("rainbowDoubleHeightDeg").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG)
            jsonObject.addProperty("rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
        if (!jsonObject.has("rainbowDoubleThickness") || jsonObject.get("rainbowDoubleThickness").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_THICKNESS)
            jsonObject.addProperty("rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
        if (!jsonObject.has("rainbowDistance") || jsonObject.get("rainbowDistance").getAsDouble() != DEFAULT_RAINBOW_DISTANCE)
            jsonObject.addProperty("rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
        if (!jsonObject.has("rainbowHeightOffset") || jsonObject.get("rainbowHeightOffset").getAsDouble() != DEFAULT_RAINBOW_HEIGHT_OFFSET)
            jsonObject.addProperty("rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
        if (!jsonObject.has("rainbowAlpha") || jsonObject.get("rainbowAlpha").getAsDouble() != DEFAULT_RAINBOW_ALPHA)
            jsonObject.addProperty("rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
        if (!jsonObject.has("rainbowDoubleAlpha") || jsonObject.get("rainbowDoubleAlpha").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_ALPHA)
            jsonObject.addProperty("rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
        if (!jsonObject.has("rainbowSpeed") || jsonObject.get("rainbowSpeed").getAsDouble() != DEFAULT_RAINBOW_SPEED)
            jsonObject.addProperty("rainbowSpeed", DEFAULT_RAINBOW_SPEED);
        if (!jsonObject.has("rainbowDoubleSpeed") || jsonObject.get("rainbowDoubleSpeed").getAsDouble() != DEFAULT_RAINBOW_DOUBLE_SPEED)
            jsonObject.addProperty("rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
        if (!jsonObject.has("rainbowThickness") || jsonObject.get("rainbowThickness").getAsDouble() != DEFAULT_RAINBOW_THICKNESS)
            jsonObject.addProperty("rainbowThickness", DEFAULT_RAINBOW_THICKNESS);

        if (!jsonObject.has("alphaRed") || jsonObject.get("alphaRed").getAsDouble() != DEFAULT_ALPHA_RED)
            jsonObject.addProperty("alphaRed", DEFAULT_ALPHA_RED);
        if (!jsonObject.has("alphaOrange") || jsonObject.get("alphaOrange").getAsDouble() != DEFAULT_ALPHA_ORANGE)
            jsonObject.addProperty("alphaOrange", DEFAULT_ALPHA_ORANGE);
        if (!jsonObject.has("alphaYellow") || jsonObject.get("alphaYellow").getAsDouble() != DEFAULT_ALPHA_YELLOW)
            jsonObject.addProperty("alphaYellow", DEFAULT_ALPHA_YELLOW);
        if (!jsonObject.has("alphaGreen") || jsonObject.get("alphaGreen").getAsDouble() != DEFAULT_ALPHA_GREEN)
            jsonObject.addProperty("alphaGreen", DEFAULT_ALPHA_GREEN);
        if (!jsonObject.has("alphaCyan") || jsonObject.get("alphaCyan").getAsDouble() != DEFAULT_ALPHA_CYAN)
            jsonObject.addProperty("alphaCyan", DEFAULT_ALPHA_CYAN);
        if (!jsonObject.has("alphaBlue") || jsonObject.get("alphaBlue").getAsDouble() != DEFAULT_ALPHA_BLUE)
            jsonObject.addProperty("alphaBlue", DEFAULT_ALPHA_BLUE);
        if (!jsonObject.has("alphaViolet") || jsonObject.get("alphaViolet").getAsDouble() != DEFAULT_ALPHA_VIOLET)
            jsonObject.addProperty("alphaViolet", DEFAULT_ALPHA_VIOLET);
        if (!jsonObject.has("alphaWhite") || jsonObject.get("alphaWhite").getAsDouble() != DEFAULT_ALPHA_WHITE)
            jsonObject.addProperty("alphaWhite", DEFAULT_ALPHA_WHITE);

        // The file is written back under its own name in dirPath, replacing the old contents.
        createFile(jsonObject, dirPath + File.separator + file.getName());
    }

    /**
     * Builds the full default document for the overworld and writes it to dirPath/fileName,
     * replacing any existing file. The "version" key is set to CURRENT_VERSION and auto-update is
     * on, so later runs treat it like any other file.
     */
    public static void createOverworldConfig(String dirPath, String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", CURRENT_VERSION);
        jsonObject.addProperty("shouldAutoUpdate", true);

        JsonArray allowedDimensions = new JsonArray();
        allowedDimensions.add("minecraft:overworld");
        jsonObject.add("allowedDimensions", allowedDimensions);

        JsonArray allowedBiomes = new JsonArray();
        // Written as an empty array so the key is present. updateConfig reads it back as an empty
        // list.
        jsonObject.add("allowedBiomes", allowedBiomes);

        jsonObject.addProperty("rainbowDetail", DEFAULT_RAINBOW_DETAIL);
        jsonObject.addProperty("rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
        jsonObject.addProperty("rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
        jsonObject.addProperty("rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
        jsonObject.addProperty("rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
        jsonObject.addProperty("rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
        jsonObject.addProperty("rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
        jsonObject.addProperty("rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
        jsonObject.addProperty("rainbowSpeed", DEFAULT_RAINBOW_SPEED);
        jsonObject.addProperty("rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
        jsonObject.addProperty("rainbowThickness", DEFAULT_RAINBOW_THICKNESS);

        jsonObject.addProperty("alphaRed", DEFAULT_ALPHA_RED);
        jsonObject.addProperty("alphaOrange", DEFAULT_ALPHA_ORANGE);
        jsonObject.addProperty("alphaYellow", DEFAULT_ALPHA_YELLOW);
        jsonObject.addProperty("alphaGreen", DEFAULT_ALPHA_GREEN);
        jsonObject.addProperty("alphaCyan", DEFAULT_ALPHA_CYAN);
        jsonObject.addProperty("alphaBlue", DEFAULT_ALPHA_BLUE);
        jsonObject.addProperty("alphaViolet", DEFAULT_ALPHA_VIOLET);
        jsonObject.addProperty("alphaWhite", DEFAULT_ALPHA_WHITE);

        createFile(jsonObject, dirPath + File.separator + fileName);
    }

    /**
     * Same document as createOverworldConfig except that the single allowed dimension is
     * "aether:the_aether". The two key lists must be kept in step by hand.
     */
    public static void createAetherConfig(String dirPath, String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("version", CURRENT_VERSION);
        jsonObject.addProperty("shouldAutoUpdate", true);

        JsonArray allowedDimensions = new JsonArray();
        allowedDimensions.add("aether:the_aether");
        jsonObject.add("allowedDimensions", allowedDimensions);

        JsonArray allowedBiomes = new JsonArray();
        jsonObject.add("allowedBiomes", allowedBiomes);

        jsonObject.addProperty("rainbowDetail", DEFAULT_RAINBOW_DETAIL);
        jsonObject.addProperty("rainbowWidthDeg", DEFAULT_RAINBOW_WIDTH_DEG);
        jsonObject.addProperty("rainbowHeightDeg", DEFAULT_RAINBOW_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleWidthDeg", DEFAULT_RAINBOW_DOUBLE_WIDTH_DEG);
        jsonObject.addProperty("rainbowDoubleHeightDeg", DEFAULT_RAINBOW_DOUBLE_HEIGHT_DEG);
        jsonObject.addProperty("rainbowDoubleThickness", DEFAULT_RAINBOW_DOUBLE_THICKNESS);
        jsonObject.addProperty("rainbowDistance", DEFAULT_RAINBOW_DISTANCE);
        jsonObject.addProperty("rainbowHeightOffset", DEFAULT_RAINBOW_HEIGHT_OFFSET);
        jsonObject.addProperty("rainbowAlpha", DEFAULT_RAINBOW_ALPHA);
        jsonObject.addProperty("rainbowDoubleAlpha", DEFAULT_RAINBOW_DOUBLE_ALPHA);
        jsonObject.addProperty("rainbowSpeed", DEFAULT_RAINBOW_SPEED);
        jsonObject.addProperty("rainbowDoubleSpeed", DEFAULT_RAINBOW_DOUBLE_SPEED);
        jsonObject.addProperty("rainbowThickness", DEFAULT_RAINBOW_THICKNESS);

        jsonObject.addProperty("alphaRed", DEFAULT_ALPHA_RED);
        jsonObject.addProperty("alphaOrange", DEFAULT_ALPHA_ORANGE);
        jsonObject.addProperty("alphaYellow", DEFAULT_ALPHA_YELLOW);
        jsonObject.addProperty("alphaGreen", DEFAULT_ALPHA_GREEN);
        jsonObject.addProperty("alphaCyan", DEFAULT_ALPHA_CYAN);
        jsonObject.addProperty("alphaBlue", DEFAULT_ALPHA_BLUE);
        jsonObject.addProperty("alphaViolet", DEFAULT_ALPHA_VIOLET);
        jsonObject.addProperty("alphaWhite", DEFAULT_ALPHA_WHITE);

        createFile(jsonObject, dirPath + File.separator + fileName);
    }

    /**
     * Serializes with pretty printing, replacing the whole file. The parent folder must already
     * exist; createConfigs creates it before any write.
     */
    public static void createFile(JsonObject jsonObject, String filePath) {
        try (FileWriter writer = new FileWriter(filePath)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String pretty = gson.toJson(jsonObject);
            writer.write(pretty);
            writer.flush();
        } catch (IOException e) {
            // Write failures are only printed, so callers carry on and the file on disk may be
            // missing or left as it was.
            e.printStackTrace();
        }
    }
}
