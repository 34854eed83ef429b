package net.minecraft.util.profiling;

/** Stand-in for Minecraft's profiler: only a parameter type here. */
public interface ProfilerFiller {
}
