// Stand-in for Blaze3D's render target: only a type here.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
}
