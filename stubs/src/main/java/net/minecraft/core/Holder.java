package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's registry holder: only its key. */
@FunctionalInterface
public interface Holder<T> {
    Optional<ResourceKey<T>> unwrapKey();
}
