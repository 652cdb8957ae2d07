// Stand-in for the host's class of this name: the layout of a vertex.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public enum Mode {
		LINES, QUADS
	}
}
