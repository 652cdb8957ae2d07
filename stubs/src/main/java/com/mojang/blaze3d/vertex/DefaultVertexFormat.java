// Stand-in for the host's class of this name: the vertex layouts the game draws with.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	/** position, colour, texture */
	public static final VertexFormat f_85811_ = new VertexFormat();
	/** the full entity layout */
	public static final VertexFormat f_85812_ = new VertexFormat();
}
