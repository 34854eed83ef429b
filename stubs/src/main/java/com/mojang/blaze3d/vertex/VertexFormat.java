package com.mojang.blaze3d.vertex;

/** Stand-in for Blaze3D's vertex format and its draw modes. */
public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
