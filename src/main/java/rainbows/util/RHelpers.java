package rainbows.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.InputConstants;

import net.irisshaders.iris.Iris;
import net.minecraft.client.KeyMapping;
import net.minecraft.util.GsonHelper;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

import rainbows.Rainbows;

public class RHelpers {
    public static final KeyMapping RELOAD_RAINBOW_CONFIGS = new KeyMapping("rainbows.key.reload_rainbow_configs",
            KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), "Rainbows");

    public static ArtifactVersion getVersion() {
        // Throws if the container is missing, which only happens when this mod's id is not loaded.
        return ModList.get().getModContainerById(Rainbows.MOD_ID).get().getModInfo().getVersion();
    }

    // Compares the installed mod version against the given version
    public static int compareVersions(String oldVersion) {
        // Version ordering follows Maven's rules, so "1.10" is newer than "1.9"; a positive result
        // means the installed version is newer.
        return ModList.get().getModContainerById(Rainbows.MOD_ID).get().getModInfo().getVersion()
                .compareTo(new DefaultArtifactVersion(oldVersion));
    }

    // Detect if shaders are enabled or not. Useful for blocking or changing behavior depending
    // on that information. Always false unless Oculus or Iris is installed.
    public static boolean areShadersEnabled() {
        // Iris classes are touched only after one of these mods is found loaded, so the lookup
        // below never runs without them.
        if (!ModList.get().isLoaded("oculus") && !ModList.get().isLoaded("iris")) {
            return false;
        }

        return Iris.getIrisConfig().areShadersEnabled();
    }

    // Domain-warped simplex noise, folded around 0.4 and mapped to the given height range
    public static Noise2D noise(long seed, int octaves, float scale, int minHeight, int maxHeight) {
        // The warp field uses seed and the main field uses seed plus 1, so the two noises are not
        // the same.
        OpenSimplex2D warp = new OpenSimplex2D(seed).octaves(octaves).spread(0.03f).scaled(-scale, scale);
        // Values above 0.4 drop by 0.8 and the rest are negated, so 0.5 becomes -0.3 and -0.2
        // becomes 0.2; the fold's range -0.4 to 0.8 is then mapped onto minHeight to maxHeight.
        return new OpenSimplex2D(seed + 1).octaves(octaves).spread(0.06f).warped(warp).map(e -> e > 0.4 ? e - 0.8f : -e).scaled(-0.4f, 0.8f, minHeight, maxHeight);
    }

    // Samples the noise along a single axis and multiplies it by the given factor
    public static double noise(double x, long seed, int octaves, int minHeight, int maxHeight, double factor) {
        // A new noise is built on every call, with a fixed scale of 100 and y of 0.
        return RHelpers.noise(seed, octaves, 100f, minHeight, maxHeight).noise(x, 0) * factor;
    }

    // Reads a double, logging our own error and returning the fallback if the element isn't a number.
    public static double convertToDouble(JsonElement json, String memberName, double fallback) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            // Non-integral numbers pass the check, and for these Gson's conversion may lose
            // precision.
            return json.getAsDouble();
        } else {
            Rainbows.LOGGER.error("Expected " + memberName + " to be a Double, was " + GsonHelper.getType(json));
            return fallback;
        }
    }

    public static double getAsDouble(JsonObject json, String memberName, double fallback) {
        // A missing member returns the fallback quietly; only a present member of the wrong type
        // is logged.
        return json.has(memberName) ? RHelpers.convertToDouble(json.get(memberName), memberName, fallback) : fallback;
    }

    // Reads an int, logging our own error and returning the fallback if the element isn't a number.
    public static int convertToInt(JsonElement json, String memberName, int fallback) {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            // Any number passes the check, so a decimal is read through Gson's int conversion, not
            // rejected.
            return json.getAsInt();
        } else {
            Rainbows.LOGGER.error("Expected " + memberName + " to be a Int, was " + GsonHelper.getType(json));
            return fallback;
        }
    }

    public static int getAsInt(JsonObject json, String memberName, int fallback) {
        return json.has(memberName) ? RHelpers.convertToInt(json.get(memberName), memberName, fallback) : fallback;
    }

    // Reads a boolean, logging our own error and returning the fallback if the element isn't a primitive.
    public static boolean convertToBoolean(JsonElement json, String memberName, boolean fallback) {
        if (json.isJsonPrimitive()) {
            // Any primitive is accepted, so a number or a string other than "true" yields false,
            // not the fallback.
            return json.getAsBoolean();
        } else {
            Rainbows.LOGGER.error("Expected " + memberName + " to be a Boolean, was " + GsonHelper.getType(json));
            return fallback;
        }
    }

    public static boolean getAsBoolean(JsonObject json, String memberName, boolean fallback) {
        return json.has(memberName) ? RHelpers.convertToBoolean(json.get(memberName), memberName, fallback) : fallback;
    }

    // Reads a String, logging our own error and returning the fallback if the element isn't a primitive.
    public static String convertToString(JsonElement json, String memberName, String fallback) {
        if (json.isJsonPrimitive()) {
            // Numbers and booleans are accepted as well and turned into their text.
            return json.getAsString();
        } else {
            Rainbows.LOGGER.error("Expected " + memberName + " to be a String, was " + GsonHelper.getType(json));
            return fallback;
        }
    }

    public static String getAsString(JsonObject json, String memberName, String fallback) {
        return json.has(memberName) ? RHelpers.convertToString(json.get(memberName), memberName, fallback) : fallback;
    }
}
