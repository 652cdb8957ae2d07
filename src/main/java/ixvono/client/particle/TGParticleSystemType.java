package ixvono.client.particle;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import ixvono.client.render.TGRenderTypes;

/**
 * One kind of particle system: what it emits, for how long, and how each particle moves and looks
 * over its life. Built with the chainable setters. Sizes and the start radius are in blocks and
 * are multiplied by the system's scale; speeds are in blocks per tick.
 */
public class TGParticleSystemType {

	public final ResourceLocation texture;
	/** The texture holds sheet × sheet frames, played row by row over a particle's life. */
	public final int sheet;
	public final boolean additive;

	/** Particles emitted on the first tick, and per tick after it for emitTicks ticks (-1: until removed). */
	public int burst = 1, rate = 0, emitTicks = 0;
	public int lifeMin = 10, lifeMax = 10;
	/** Start position: random within ±radius of the emitter. */
	public float radius = 0f;
	/** Start speed along the system's facing; a negative one points back. */
	public float speed = 0f;
	/** Random start speed; its vertical part is scaled by spreadY, so 0 gives a flat ring. */
	public float spread = 0f, spreadY = 1f;
	/** Taken from the vertical speed each tick; drag multiplies the speed each tick. */
	public float gravity = 0f, drag = 1f;
	public float sizeStart = 0.1f, sizeEnd = 0.1f;
	/** RRGGBB tint, and the alpha at birth and at the end of life. */
	public int color = 0xFFFFFF;
	public float alphaStart = 1f, alphaEnd = 0f;

	/** texture names a file under textures/fx/ (without .png). */
	public TGParticleSystemType(String texture, int sheet, boolean additive) {
		this.texture = new ResourceLocation("ixvono", "textures/fx/" + texture + ".png");
		this.sheet = sheet;
		this.additive = additive;
	}

	public TGParticleSystemType emit(int burst, int rate, int emitTicks) {
		this.burst = burst;
		this.rate = rate;
		this.emitTicks = emitTicks;
		return this;
	}

	public TGParticleSystemType life(int min, int max) {
		this.lifeMin = min;
		this.lifeMax = max;
		return this;
	}

	public TGParticleSystemType motion(float radius, float speed, float spread, float spreadY) {
		this.radius = radius;
		this.speed = speed;
		this.spread = spread;
		this.spreadY = spreadY;
		return this;
	}

	public TGParticleSystemType physics(float gravity, float drag) {
		this.gravity = gravity;
		this.drag = drag;
		return this;
	}

	public TGParticleSystemType size(float start, float end) {
		this.sizeStart = start;
		this.sizeEnd = end;
		return this;
	}

	public TGParticleSystemType color(int rgb, float alphaStart, float alphaEnd) {
		this.color = rgb;
		this.alphaStart = alphaStart;
		this.alphaEnd = alphaEnd;
		return this;
	}

	public RenderType renderType() {
		return additive ? TGRenderTypes.fxAdditive(texture) : TGRenderTypes.fxAlpha(texture);
	}
}
