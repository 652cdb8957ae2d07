package ixvono.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * FX and entity render types, cached per texture. FX render types carry a draw
 * order that can be queried with {@link #getFXDrawOrder}.
 */
public class TGRenderTypes extends RenderType {

	/** Full-bright packed light for emissive/unaffected FX quads. */
	public static final int FX_LIGHT = 15728880;
	/**
	 * The draw orders passed to order() in the lambdas below; getFXDrawOrder falls back to
	 * ORDER_ALPHA.
	 */
	public static final int ORDER_SOLID = 0;
	public static final int ORDER_ALPHA = 1;
	public static final int ORDER_ADDITIVE = 2;
	public static final int ORDER_NO_DEPTH = 3;

	/**
	 * Never instantiated. Extending RenderType gives the static initialisers access to its
	 * protected members.
	 */
	private TGRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState,
            Runnable clearState) {
		super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
	}

	/**
	 * Draw order of the FX render types; the no-depth type has the highest value.
	 */
	private static final Map<RenderType, Integer> DRAW_ORDER = new ConcurrentHashMap<>();

	/**
	 * Called only when a type is first built for a texture. Types never built this way, including
	 * the entity types, have no entry.
	 */
	private static RenderType order(int order, RenderType type) {
		DRAW_ORDER.put(type, order);
		return type;
	}

	/** Draw order of an FX render type; unknown types get the alpha order. */
	public static int getFXDrawOrder(RenderType type) {
		Integer order = DRAW_ORDER.get(type);
		// ORDER_ALPHA is also returned for a type whose texture has not yet been requested
		// through one of the FX functions.
		return order != null ? order : ORDER_ALPHA;
	}

	private static final Function<ResourceLocation, RenderType> FX_ADDITIVE = Util
			.m_143827_(tex -> order(ORDER_ADDITIVE, m_173215_("ixvono_fx_additive", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
					256, false, false, CompositeState.m_110628_()
							.m_173292_(f_173073_)
							.m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
							.m_110685_(f_110136_)
							.m_110661_(f_110110_)
							.m_110687_(f_110115_)
							.m_110691_(false))));

	/**
	 * The same setup as FX_ADDITIVE plus one extra state call. Its order, ORDER_NO_DEPTH, is the
	 * highest.
	 */
	private static final Function<ResourceLocation, RenderType> FX_ADDITIVE_NO_DEPTH = Util
			.m_143827_(
					tex -> order(ORDER_NO_DEPTH,
							m_173215_("ixvono_fx_additive_nodepth", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
									256, false, false, CompositeState.m_110628_()
											.m_173292_(f_173073_)
											.m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
											.m_110685_(f_110136_)
											.m_110661_(f_110110_)
											.m_110687_(f_110115_)
											.m_110663_(f_110111_)
											.m_110691_(false))));

	/**
	 * Passes true as the second boolean and uses a different vertex format from the additive
	 * types.
	 */
	private static final Function<ResourceLocation, RenderType> FX_ALPHA = Util
			.m_143827_(
					tex -> order(ORDER_ALPHA,
							m_173215_("ixvono_fx_alpha", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false,
									true, CompositeState.m_110628_()
											.m_173292_(f_173068_)
											.m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
											.m_110685_(f_110139_)
											.m_110661_(f_110110_)
											.m_110687_(f_110115_)
											.m_110691_(false))));

	/**
	 * The same as FX_ALPHA but without the m_110687_ state call.
	 */
	private static final Function<ResourceLocation, RenderType> FX_SOLID = Util.m_143827_(tex -> order(ORDER_SOLID,
			m_173215_("ixvono_fx_solid", DefaultVertexFormat.f_85811_, VertexFormat.Mode.QUADS, 256, false, true,
					CompositeState
							.m_110628_()
							.m_173292_(f_173068_)
							.m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
							.m_110685_(f_110139_)
							.m_110661_(f_110110_)
							.m_110691_(false))));

	/**
	 * No order() call, so getFXDrawOrder reports the alpha order for this type.
	 */
	private static final Function<ResourceLocation, RenderType> ENTITY_ADDITIVE = Util.m_143827_(texture -> m_173215_(
			"ixvono_entity_additive", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
			RenderType.CompositeState.m_110628_()
					.m_173292_(f_234323_)
					.m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
					.m_110685_(f_110136_)
					.m_110661_(f_110110_)
					.m_110687_(f_110115_)
					.m_110677_(f_110154_)
					.m_110691_(false)));

	/**
	 * The same blending as FX_ADDITIVE and FX_ALPHA, for callers that write only position,
	 * colour and texture.
	 */
	private static final Function<ResourceLocation, RenderType> ADDITIVE_FX = Util.m_143827_(tex -> order(ORDER_ADDITIVE,
			m_173215_("ixvono_additive_fx", DefaultVertexFormat.POSITION_COLOR_TEX, VertexFormat.Mode.QUADS, 256, false,
					false, CompositeState.m_110628_()
							.m_173292_(POSITION_COLOR_TEX_SHADER)
							.m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
							.m_110685_(f_110136_)
							.m_110661_(f_110110_)
							.m_110687_(f_110115_)
							.m_110691_(false))));

	private static final Function<ResourceLocation, RenderType> TRANSLUCENT_FX = Util.m_143827_(tex -> order(ORDER_ALPHA,
			m_173215_("ixvono_translucent_fx", DefaultVertexFormat.POSITION_COLOR_TEX, VertexFormat.Mode.QUADS, 256,
					false, true, CompositeState.m_110628_()
							.m_173292_(POSITION_COLOR_TEX_SHADER)
							.m_173290_(new RenderStateShard.TextureStateShard(tex, false, false))
							.m_110685_(f_110139_)
							.m_110661_(f_110110_)
							.m_110687_(f_110115_)
							.m_110691_(false))));

	/** Additive FX for position, colour and texture vertices. */
	public static RenderType additiveFX(ResourceLocation texture) {
		return ADDITIVE_FX.apply(texture);
	}

	/** Alpha-blended FX for position, colour and texture vertices. */
	public static RenderType translucentFX(ResourceLocation texture) {
		return TRANSLUCENT_FX.apply(texture);
	}

	/** Additive entity render type. */
	public static RenderType entityAdditive(ResourceLocation texture) {
		return ENTITY_ADDITIVE.apply(texture);
	}

	/** Additive FX. */
	public static RenderType fxAdditive(ResourceLocation texture) {
		return FX_ADDITIVE.apply(texture);
	}

	/** Additive FX drawn without depth test. */
	public static RenderType fxAdditiveNoDepth(ResourceLocation texture) {
		return FX_ADDITIVE_NO_DEPTH.apply(texture);
	}

	/** Alpha-blended FX. */
	public static RenderType fxAlpha(ResourceLocation texture) {
		return FX_ALPHA.apply(texture);
	}

	/** FX quads drawn first. */
	public static RenderType fxSolid(ResourceLocation texture) {
		return FX_SOLID.apply(texture);
	}

	/** Float-colour vertex transformed by the matrix. */
	public static void fxVertex(VertexConsumer vc, Matrix4f m, float x, float y, float z, float r, float g, float b,
			float a, float u, float v) {
		// Every FX vertex gets no overlay, FX_LIGHT and a fixed up normal, whatever the quad's
		// facing.
		vc.m_252986_(m, x, y, z).m_85950_(r, g, b, a).m_7421_(u, v)
				.m_86008_(OverlayTexture.f_118083_).m_85969_(FX_LIGHT).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
	}

	/** Int-colour vertex transformed by the matrix. */
	public static void fxVertex(VertexConsumer vc, Matrix4f m, float x, float y, float z, int r, int g, int b, int a,
			float u, float v) {
		// Java picks this overload when all four colour arguments are ints; mixing in floats
		// selects the float version.
		vc.m_252986_(m, x, y, z).m_6122_(r, g, b, a).m_7421_(u, v)
				.m_86008_(OverlayTexture.f_118083_).m_85969_(FX_LIGHT).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
	}

	/** Vertex without a matrix transform. */
	public static void fxVertexRaw(VertexConsumer vc, float x, float y, float z, float r, float g, float b, float a,
			float u, float v) {
		// The coordinates are passed through as given. A CorrectedConsumer computes its scale from
		// them directly.
		vc.m_5483_(x, y, z).m_85950_(r, g, b, a).m_7421_(u, v)
				.m_86008_(OverlayTexture.f_118083_).m_85969_(FX_LIGHT).m_5601_(0.0f, 1.0f, 0.0f).m_5752_();
	}

}
