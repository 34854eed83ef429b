// Stand-in for Blaze3D's buffer builder: keeps each vertex, transformed, as x, y, z, r, g, b, a.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    /**
     * Vertices are kept as float arrays with no format, whereas Blaze3D writes bytes laid out by
     * the format passed to Tesselator.begin.
     */
    private final List<float[]> vertices = new ArrayList<>();

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f position = pose.transformPosition(x, y, z, new Vector3f());
        vertices.add(new float[] {position.x, position.y, position.z, 0.0F, 0.0F, 0.0F, 0.0F});
        return this;
    }

    public BufferBuilder setColor(float red, float green, float blue, float alpha) {
        float[] vertex = vertices.get(vertices.size() - 1);
        vertex[3] = red;
        vertex[4] = green;
        vertex[5] = blue;
        vertex[6] = alpha;
        return this;
    }

    /**
     * The mesh keeps this builder's own list and the builder stays open. Blaze3D's builder stops
     * building here and rejects further vertices.
     */
    public MeshData buildOrThrow() {
        if (vertices.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(vertices);
    }
}
