package net.minecraft.resources;

/** Stand-in for Minecraft's resource key: the id of a registry entry. */
public record ResourceKey<T>(ResourceLocation location) {
}
