package com.mojang.blaze3d.pipeline;

/** Stand-in for Blaze3D's render target: only a type here. */
public class RenderTarget {
}
