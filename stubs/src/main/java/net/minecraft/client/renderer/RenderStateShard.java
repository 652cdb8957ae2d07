// Stand-in for the host's class of this name: one piece of GL state a render type sets; the stand-in sets nothing.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
	protected static final RenderStateShard f_173068_ = of("f_173068_");
	protected static final RenderStateShard f_173073_ = of("f_173073_");
	protected static final RenderStateShard f_234323_ = of("f_234323_");
	protected static final RenderStateShard f_110110_ = of("f_110110_");
	protected static final RenderStateShard f_110111_ = of("f_110111_");
	protected static final RenderStateShard f_110115_ = of("f_110115_");
	protected static final RenderStateShard f_110136_ = of("f_110136_");
	protected static final RenderStateShard f_110139_ = of("f_110139_");
	protected static final RenderStateShard f_110154_ = of("f_110154_");
	protected static final RenderStateShard POSITION_COLOR_TEX_SHADER = of("position_color_tex");

	protected final String name;

	/** The stand-in keeps only the name; it sets no GL state. */
	public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
		this.name = name;
	}

	private static RenderStateShard of(String name) {
		return new RenderStateShard(name, () -> {
		}, () -> {
		});
	}

	@Override
	public String toString() {
		return name;
	}

	public static class TextureStateShard extends RenderStateShard {
		public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
			super("texture " + texture, () -> {
			}, () -> {
			});
		}
	}
}
