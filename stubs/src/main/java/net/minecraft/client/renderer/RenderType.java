// Stand-in for the host's class of this name: a way of drawing (vertex layout and GL state); the stand-in draws nothing.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
	private static final RenderType LINES = new RenderType("lines", DefaultVertexFormat.f_85811_, VertexFormat.Mode.LINES, 256, false, false, () -> {
	}, () -> {
	});

	private static final RenderType LIGHTNING = new RenderType("lightning", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 256, false, true, () -> {
	}, () -> {
	});

	private static final Map<ResourceLocation, RenderType> ENTITY_TEXTURED = new ConcurrentHashMap<>();

	private final VertexFormat format;
	private final VertexFormat.Mode mode;
	private final int bufferSize;

	public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
			boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		super(name, setupState, clearState);
		this.format = format;
		this.mode = mode;
		this.bufferSize = bufferSize;
	}

	/** create */
	public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
			boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
		return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {
		}, () -> {
		});
	}

	private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, true, true, () -> {
	}, () -> {
	});

	private static final RenderType CUTOUT = new RenderType("cutout", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, true, false, () -> {
	}, () -> {
	});

	private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, true, false, () -> {
	}, () -> {
	});

	/** cutout: the chunk layer of blocks with fully see-through pixels */
	public static RenderType m_110463_() {
		return CUTOUT;
	}

	/** cutoutMipped: the cut-out chunk layer, mipmapped */
	public static RenderType m_110457_() {
		return CUTOUT_MIPPED;
	}

	/** translucent: the chunk layer of see-through blocks and fluids */
	public static RenderType m_110466_() {
		return TRANSLUCENT;
	}

	/** entityTranslucentEmissive of a texture */
	public static RenderType m_234338_(ResourceLocation texture) {
		return m_110431_(texture);
	}

	/** entityCutout of a texture */
	public static RenderType m_110458_(ResourceLocation texture) {
		return m_110431_(texture);
	}

	/** lines */
	public static RenderType m_110504_() {
		return LINES;
	}

	/** lightning: coloured quads without texture */
	public static RenderType m_110502_() {
		return LIGHTNING;
	}

	/** An entity render type drawing the texture, one per texture. */
	public static RenderType m_110431_(ResourceLocation texture) {
		return ENTITY_TEXTURED.computeIfAbsent(texture, t -> new RenderType("entity " + t, DefaultVertexFormat.f_85812_,
				VertexFormat.Mode.QUADS, 256, true, true, () -> {
				}, () -> {
				}));
	}

	/** bufferSize */
	public int m_110507_() {
		return bufferSize;
	}

	/** mode */
	public VertexFormat.Mode m_173186_() {
		return mode;
	}

	/** format */
	public VertexFormat m_110508_() {
		return format;
	}

	/** end: draws what the builder holds (the stand-in draws nothing) and ends it. */
	public void m_276775_(BufferBuilder builder, VertexSorting sorting) {
		if (builder.m_85732_()) {
			builder.m_231175_();
		}
	}

	/** The GL state of a render type; the stand-in sets none of it. */
	public static final class CompositeState {
		private CompositeState() {
		}

		/** builder */
		public static CompositeStateBuilder m_110628_() {
			return new CompositeStateBuilder();
		}

		public static final class CompositeStateBuilder {
			private CompositeStateBuilder() {
			}

			/** setShaderState */
			public CompositeStateBuilder m_173292_(RenderStateShard shard) {
				return this;
			}

			/** setTextureState */
			public CompositeStateBuilder m_173290_(RenderStateShard shard) {
				return this;
			}

			/** setTransparencyState */
			public CompositeStateBuilder m_110685_(RenderStateShard shard) {
				return this;
			}

			public CompositeStateBuilder m_110661_(RenderStateShard shard) {
				return this;
			}

			public CompositeStateBuilder m_110663_(RenderStateShard shard) {
				return this;
			}

			public CompositeStateBuilder m_110677_(RenderStateShard shard) {
				return this;
			}

			public CompositeStateBuilder m_110687_(RenderStateShard shard) {
				return this;
			}

			/** createCompositeState */
			public CompositeState m_110691_(boolean outline) {
				return new CompositeState();
			}
		}
	}
}
