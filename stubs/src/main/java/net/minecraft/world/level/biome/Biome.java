package net.minecraft.world.level.biome;

/** Stand-in for Minecraft's biome: only a type here. */
public class Biome {
}
