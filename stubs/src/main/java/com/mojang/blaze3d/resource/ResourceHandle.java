// Stand-in for a frame graph resource handle: only a type here.
package com.mojang.blaze3d.resource;

public interface ResourceHandle<T> {
}
