package com.mojang.blaze3d.resource;

/** Stand-in for a frame graph resource handle: only a type here. */
public interface ResourceHandle<T> {
}
