// Stand-in for the host's class of this name: the vertex layouts the game draws with.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	/** the block layout */
	public static final VertexFormat f_85811_ = new VertexFormat();
	public static final VertexFormat POSITION_COLOR = new VertexFormat();
	public static final VertexFormat POSITION_COLOR_TEX = new VertexFormat();
	/** the full entity layout */
	public static final VertexFormat f_85812_ = new VertexFormat();
}
