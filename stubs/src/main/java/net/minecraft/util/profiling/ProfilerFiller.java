// Stand-in for Minecraft's profiler: only a parameter type here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
