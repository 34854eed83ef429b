package net.minecraft.client;

/** Stand-in for Minecraft's frame timer: gives the partial tick. */
@FunctionalInterface
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
}
