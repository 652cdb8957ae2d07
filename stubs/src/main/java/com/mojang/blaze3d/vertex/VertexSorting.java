// Stand-in for the host's class of this name: how translucent quads are sorted before drawing.
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
}
