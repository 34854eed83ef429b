package com.mojang.blaze3d.resource;

/** Stand-in for Blaze3D's resource allocator: only a parameter type here. */
public interface GraphicsResourceAllocator {
}
