// Stand-in for Minecraft's biome: only a type here.
package net.minecraft.world.level.biome;

public class Biome {
}
