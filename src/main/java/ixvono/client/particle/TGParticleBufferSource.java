package ixvono.client.particle;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import ixvono.client.render.TGRenderTypes;

/**
 * Buffers particle quads in one {@link BufferBuilder} per {@link RenderType}
 * and draws the open batches on {@link #endBatch()}, ordered by FX draw order
 * and, within the same draw order, farthest batch first.
 */
public class TGParticleBufferSource implements MultiBufferSource {

	/**
	 * One batch per type is kept and reused across flushes.
	 */
	protected final Map<RenderType, Batch> batches = new HashMap<>();
	/** Batches started since the last flush. */
	protected final List<Batch> active = new ArrayList<>();

	/** Depth of the particles currently being buffered, set via {@link #setCurrentDepth}. */
	protected double currentDepth = 0.0D;

	protected static class Batch {
		final RenderType type;
		final BufferBuilder builder;
		/** RenderType draw order — looked up once at batch-create time. */
		final int order;
		/** Largest depth seen in this batch (for ordering). */
		double maxDepth;

		Batch(RenderType type) {
			this.type = type;
			// Capacity is the RenderType's own buffer size, at least 4096.
			this.builder = new BufferBuilder(
				Math.max(type.m_110507_(), 4096));
			this.order = TGRenderTypes.getFXDrawOrder(type);
		}
	}

	/**
	 * A larger value sorts as farther. Set it before requesting a buffer, because the value is
	 * read at that call.
	 */
	public void setCurrentDepth(double dist2) {
		this.currentDepth = dist2;
	}

	/**
	 * Returns the batch buffer for the given type, beginning it if it is not
	 * building yet, otherwise raising its max depth to the current depth.
	 */
	@Override
	public VertexConsumer m_6299_(RenderType type) {
		Batch b = batches.get(type);
		if (b == null) {
			b = new Batch(type);
			batches.put(type, b);
		}
		// A batch is opened once per flush. Its depth starts at the depth current when it opens
		// and only grows after that.
		if (!b.builder.m_85732_()) {
			b.builder.m_166779_(type.m_173186_(), type.m_110508_());
			b.maxDepth = currentDepth;
			active.add(b);
		} else if (currentDepth > b.maxDepth) {
			b.maxDepth = currentDepth;
		}
		return b.builder;
	}

	/** Draws and closes all open batches. */
	public void endBatch() {
		if (active.isEmpty()) return;
		// Lower draw order draws first. Orders 1 and 2 draw 1 first at any depth, and two order-1
		// batches at depths 9 and 4 draw 9 first.
		if (active.size() > 1) {
			active.sort((b1, b2) -> {
				if (b1.order != b2.order) {
					return Integer.compare(b1.order, b2.order);
				}
				// Inside the same FX draw-order window: farthest first.
				return Double.compare(b2.maxDepth, b1.maxDepth);
			});
		}
		for (int i = 0; i < active.size(); ++i) {
			Batch b = active.get(i);
			b.type.m_276775_(b.builder, RenderSystem.getVertexSorting());
		}
		// Clearing the list means each batch is drawn once per flush.
		active.clear();
	}
}
