// Stand-in for Minecraft's level: a dimension of one biome, with rain and time the host sets.
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;

public class Level {
    private final ResourceKey<Level> dimension;
    public ResourceKey<Biome> biome;
    public float rainLevel;
    // 0 at noon, 0.5 at midnight
    public float timeOfDay;
    public long gameTime;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    /**
     * partialTick is ignored; Minecraft interpolates rain between ticks.
     */
    public float getRainLevel(float partialTick) {
        return rainLevel;
    }

    public float getTimeOfDay(float partialTick) {
        return timeOfDay;
    }

    public long getGameTime() {
        return gameTime;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return () -> Optional.of(biome);
    }
}
