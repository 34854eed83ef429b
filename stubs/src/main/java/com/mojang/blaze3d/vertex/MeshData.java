// Stand-in for Blaze3D's built mesh: the vertices a BufferBuilder kept.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(List<float[]> vertices) {
}
