// Stand-in for Minecraft's Gson helpers: only the type description used in error messages.
package net.minecraft.util;

import com.google.gson.JsonElement;

public class GsonHelper {
    public static String getType(JsonElement json) {
        if (json.isJsonNull()) return "null";
        if (json.isJsonArray()) return "an array";
        if (json.isJsonObject()) return "an object";
        if (json.getAsJsonPrimitive().isNumber()) return "a number";
        if (json.getAsJsonPrimitive().isBoolean()) return "a boolean";
        return "a string";
    }
}
