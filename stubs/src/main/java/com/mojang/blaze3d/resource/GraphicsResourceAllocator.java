// Stand-in for Blaze3D's resource allocator: only a parameter type here.
package com.mojang.blaze3d.resource;

public interface GraphicsResourceAllocator {
}
