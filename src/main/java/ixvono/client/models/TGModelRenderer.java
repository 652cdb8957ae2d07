/*
 * Renders a tree of box-built model parts in one of two ways that apply the same transforms. The
 * first is a recursive path that applies each node's offset, rotation point and Z-Y-X rotation
 * through the PoseStack and lets each ModelPart.Cube draw itself. The second is a cached path that
 * works on plain JOML matrices and flat float arrays of quads. render takes the cached path unless
 * the legacyRendering flag is set or the call is off the render thread. In the cached path each
 * node keeps a snapshot of its pose values after a direct render; once a whole subtree is
 * unchanged across calls, its quads are baked into one array relative to the parent's space and
 * emitted in one pass. Cached rendering shares static scratch matrices and a static float buffer,
 * so overlapping calls would overwrite each other's data.
 */
package ixvono.client.models;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Direction;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class TGModelRenderer {

	/**
	 * Each Cube receives the texture size and offset at addBox time, so set them before adding
	 * boxes.
	 */
	public float textureWidth;
	public float textureHeight;
	private int textureOffsetX;
	private int textureOffsetY;
	public float rotationPointX;
	public float rotationPointY;
	public float rotationPointZ;
	public float rotateAngleX;
	public float rotateAngleY;
	public float rotateAngleZ;
	public boolean mirror;
	/**
	 * A node draws only when isHidden is false and showModel is true; otherwise its children are
	 * skipped as well.
	 */
	public boolean showModel = true;
	public boolean isHidden;
	public final List<ModelPart.Cube> cubeList = new ArrayList<>();
	/**
	 * Null until the first addChild, so every reader checks for null before iterating.
	 */
	public List<TGModelRenderer> childModels;
	public final String boxName;
	/**
	 * Offsets are translated without multiplying by scale, unlike the rotation point, which is
	 * scaled.
	 */
	public float offsetX;
	public float offsetY;
	public float offsetZ;

	public TGModelRenderer(TGModelBase model, String boxName) {
		this.textureWidth = 64.0F;
		this.textureHeight = 32.0F;
		this.showModel = true;
		this.boxName = boxName;

		// With a null model the node keeps the 64x32 default and is not registered in any box
		// list.
		if (model != null) {
			model.boxList.add(this);
			this.setTextureSize(model.textureWidth, model.textureHeight);
		}
		
	}

	public TGModelRenderer(TGModelBase model) {
		this(model, null);
	}

	public TGModelRenderer(TGModelBase model, int texOffX, int texOffY) {
		this(model);
		this.setTextureOffset(texOffX, texOffY);
	}

	public void addChild(TGModelRenderer renderer) {
		if (this.childModels == null) {
			this.childModels = new ArrayList<>();
		}

		this.childModels.add(renderer);
	}

	public TGModelRenderer setTextureOffset(int x, int y) {
		this.textureOffsetX = x;
		this.textureOffsetY = y;
		return this;
	}

	/**
	 * The shorter overloads default the inflation to 0 and mirroring to the node's mirror flag at
	 * call time. Each overload appends one Cube with every Direction face, at the current texture
	 * offset.
	 */
	public TGModelRenderer addBox(float offX, float offY, float offZ, int width, int height, int depth) {
		return this.addBox(offX, offY, offZ, width, height, depth, 0.0F, this.mirror);
	}

	public TGModelRenderer addBox(float offX, float offY, float offZ, int width, int height, int depth,
			boolean mirrored) {
		return this.addBox(offX, offY, offZ, width, height, depth, 0.0F, mirrored);
	}

	public TGModelRenderer addBox(float offX, float offY, float offZ, int width, int height, int depth,
			float scaleFactor) {
		return this.addBox(offX, offY, offZ, width, height, depth, scaleFactor, this.mirror);
	}

	public TGModelRenderer addBox(float offX, float offY, float offZ, int width, int height, int depth,
			float scaleFactor, boolean mirrored) {
		this.cubeList.add(new ModelPart.Cube(this.textureOffsetX, this.textureOffsetY, offX, offY, offZ, width, height,
				depth, scaleFactor, scaleFactor, scaleFactor, mirrored, this.textureWidth, this.textureHeight,
				EnumSet.allOf(Direction.class)));
		return this;
	}

	/**
	 * Takes explicit texture coordinates, leaving the stored texture offset untouched.
	 */
	public TGModelRenderer addBox(int texU, int texV, float offX, float offY, float offZ, int width, int height,
			int depth, float scaleFactor, boolean mirrored) {
		this.cubeList.add(new ModelPart.Cube(texU, texV, offX, offY, offZ, width, height, depth, scaleFactor,
				scaleFactor, scaleFactor, mirrored, this.textureWidth, this.textureHeight,
				EnumSet.allOf(Direction.class)));
		return this;
	}

	public void setRotationPoint(float x, float y, float z) {
		this.rotationPointX = x;
		this.rotationPointY = y;
		this.rotationPointZ = z;
	}

	/**
	 * Recursive subtree renderer that goes through the pose stack.
	 */
	public void renderLegacy(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float scale, float red, float green, float blue, float alpha) {
		if (!this.isHidden && this.showModel) {
			// The m_85836_ here is matched by m_85849_ at the end, so this node's translation and
			// rotation reach its cubes and children but not its siblings.
			poseStack.m_85836_();
			poseStack.m_252880_(this.offsetX, this.offsetY, this.offsetZ);
			
			// The rotation point is scaled: rotationPointY 24 at scale 0.0625 moves 1.5 units.
			// Both branches translate the same way; the split only skips rotation, and skips the
			// translate call entirely when all three point values are zero.
			if(this.rotateAngleX != 0.0F || this.rotateAngleY != 0.0F || this.rotateAngleZ != 0.0F) {
				poseStack.m_252880_(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
				this.applyRotation(poseStack);;
			} else if (this.rotationPointX != 0.0F || this.rotationPointY != 0.0F || this.rotationPointZ != 0.0F) {
				poseStack.m_252880_(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
			}

			this.renderCubes(poseStack, buffer, packedLight, packedOverlay, scale, red, green, blue, alpha);

			if (this.childModels != null) {
				for (TGModelRenderer child : this.childModels) {
					child.renderLegacy(poseStack, buffer, packedLight, packedOverlay, scale, red, green, blue, alpha);
				}
			}

			poseStack.m_85849_();
		}
	}

	/**
	 * Renders with white, opaque color.
	 */
	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float scale) {
		this.render(poseStack, buffer, packedLight, packedOverlay, scale, 1f, 1f, 1f, 1f);
	}

	/** Forces the pose-stack path when the system property is set. */
	public static boolean legacyRendering = Boolean.getBoolean("ixvono.legacyModelRender");

	public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float scale, float red, float green, float blue, float alpha) {
		// the cached fast path is only used on the render thread
		if (legacyRendering || !RenderSystem.isOnRenderThread()) {
			this.renderLegacy(poseStack, buffer, packedLight, packedOverlay, scale, red, green, blue, alpha);
			return;
		}
		// Passes the current pose's 4x4 position matrix and 3x3 normal matrix; topLevel true keeps
		// a hidden root from writing hidden state into the cache.
		PoseStack.Pose pose = poseStack.m_85850_();
		this.renderFast(pose.m_252922_(), pose.m_252943_(), buffer, packedLight, packedOverlay, scale, red, green,
				blue, alpha, true);
	}

	/**
	 * Quad q starts at q * 23, and vertex v of it starts at q * 23 + 3 + v * 5.
	 */
	public static final int QUAD_FLOATS = 23; // nx ny nz + 4 x (x y z u v)
	/**
	 * Local geometry of this node's own cubes at identity pose. It is rebuilt only when the cube
	 * count differs from cubeDataCubeCount.
	 */
	private float[] cubeData;
	private int cubeDataQuads;
	private int cubeDataCubeCount = -1;

	/**
	 * Snapshot of the values the last direct render of this node used, which ownEqual compares
	 * against the live values; sValid false means no snapshot exists yet.
	 */
	private boolean sValid;
	private boolean sVisible;
	private float sOffX, sOffY, sOffZ, sRpX, sRpY, sRpZ;
	private float sRotX, sRotY, sRotZ, sScale;
	private int sCubeCount, sChildCount;

	/**
	 * version rises on every snapshot or hidden-state change and never falls; bakedVersion records
	 * the subtree sum that the current bakedData was built for.
	 */
	private long version;
	private float[] bakedData;
	private int bakedQuads;
	private long bakedVersion = -1L;

	/**
	 * Each recursion level takes its own slot at index depth, so a child's work does not overwrite
	 * the parent's matrices while the parent still loops over siblings.
	 */
	private static int depth;
	private static Matrix4f[] M_STACK = new Matrix4f[0];
	private static Matrix3f[] N_STACK = new Matrix3f[0];
	private static final Matrix4f IDENTITY4 = new Matrix4f();
	private static final Matrix3f IDENTITY3 = new Matrix3f();
	private static final Quaternionf QUAT = new Quaternionf();

	/**
	 * Grows both stacks to at least 16 slots or twice the requested depth: d = 16 on a 16-slot
	 * stack gives 32. Existing matrix objects carry over, so slots still held by outer levels stay
	 * the same objects.
	 */
	private static void ensureStack(int d) {
		if (d >= M_STACK.length) {
			int n = Math.max(16, d * 2);
			Matrix4f[] m = new Matrix4f[n];
			Matrix3f[] nm = new Matrix3f[n];
			for (int i = 0; i < n; i++) {
				m[i] = i < M_STACK.length ? M_STACK[i] : new Matrix4f();
				nm[i] = i < N_STACK.length ? N_STACK[i] : new Matrix3f();
			}
			M_STACK = m;
			N_STACK = nm;
		}
	}

	private int childCount() {
		return this.childModels == null ? 0 : this.childModels.size();
	}

	/**
	 * A node already recorded as hidden counts as unchanged whatever its pose values. A visible
	 * node must match every snapshot field, including scale and the cube and child counts.
	 */
	private boolean ownEqual(float scale) {
		boolean visible = !this.isHidden && this.showModel;
		if (!this.sValid || visible != this.sVisible) return false;
		if (!visible) return true; // hidden/hide-show boundary handled in renderFast
		return this.offsetX == this.sOffX && this.offsetY == this.sOffY && this.offsetZ == this.sOffZ
				&& this.rotationPointX == this.sRpX && this.rotationPointY == this.sRpY
				&& this.rotationPointZ == this.sRpZ && this.rotateAngleX == this.sRotX
				&& this.rotateAngleY == this.sRotY && this.rotateAngleZ == this.sRotZ
				&& scale == this.sScale
				&& this.cubeList.size() == this.sCubeCount
				&& childCount() == this.sChildCount;
	}

	/**
	 * Recursive cache-validity + aggregate version for the whole subtree rooted here.
	 * Returns −1 if any node needs recompute (miss / visibility flip / count change);
	 * otherwise the sum of cached versions over the subtree (changes iff any node re-baked
	 * or toggled, since versions only increase).
	 */
	private long subtreeState(float scale) {
		if (!ownEqual(scale)) return -1L;
		long v = this.version;
		// A node recorded as hidden adds only its own version, and its children are not inspected.
		// Example: a root at version 3 with visible leaves at 1 and 2 sums to 6; re-snapshotting
		// one leaf makes it 7, so the old bake no longer matches.
		if (this.sVisible && this.childModels != null) {
			for (int i = 0; i < this.childModels.size(); i++) {
				long c = this.childModels.get(i).subtreeState(scale);
				if (c < 0L) return -1L;
				v += c;
			}
		}
		return v;
	}

	/**
	 * Called only on a cache miss; the version bump makes the next subtree sum differ from any
	 * bakedVersion taken before this change.
	 */
	private void updateSnapshot(float scale) {
		this.sValid = true;
		this.sVisible = true;
		this.sOffX = this.offsetX; this.sOffY = this.offsetY; this.sOffZ = this.offsetZ;
		this.sRpX = this.rotationPointX; this.sRpY = this.rotationPointY; this.sRpZ = this.rotationPointZ;
		this.sRotX = this.rotateAngleX; this.sRotY = this.rotateAngleY; this.sRotZ = this.rotateAngleZ;
		this.sScale = scale;
		this.sCubeCount = this.cubeList.size();
		this.sChildCount = childCount();
		this.version++;
	}

	/** Apply this node's transform (offset/rotationPoint/rotation) onto m (+n basis). */
	private void applyLocalTransform(Matrix4f m, Matrix3f n, float scale) {
		// Only rotations are applied to n, because translations do not affect normals.
		m.translate(this.offsetX, this.offsetY, this.offsetZ);
		if (this.rotateAngleX != 0.0F || this.rotateAngleY != 0.0F || this.rotateAngleZ != 0.0F) {
			m.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
			// same rotation composite applyRotation() pushes (Z, Y, X), for m and n
			if (this.rotateAngleZ != 0.0F) { QUAT.rotationZ(this.rotateAngleZ); m.rotate(QUAT); n.rotate(QUAT); }
			if (this.rotateAngleY != 0.0F) { QUAT.rotationY(this.rotateAngleY); m.rotate(QUAT); n.rotate(QUAT); }
			if (this.rotateAngleX != 0.0F) { QUAT.rotationX(this.rotateAngleX); m.rotate(QUAT); n.rotate(QUAT); }
		} else if (this.rotationPointX != 0.0F || this.rotationPointY != 0.0F || this.rotationPointZ != 0.0F) {
			m.translate(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
		}
	}

	/** Capture the immutable local cube geometry once (identity pose → local verts + local normals). */
	private void ensureCubeData() {
		// Reuse depends only on the number of cubes, so the cached data stays as long as the list
		// size is the same.
		if (this.cubeData != null && this.cubeDataCubeCount == this.cubeList.size()) return;
		QuadCollector col = new QuadCollector();
		// A fresh identity pose yields the cube's own local positions and normals; the light,
		// overlay and color passed here are ignored by the collector.
		PoseStack.Pose identity = new PoseStack().m_85850_();
		for (ModelPart.Cube cube : this.cubeList) {
			cube.m_171332_(identity, col, 0, 0, 1.0F, 1.0F, 1.0F, 1.0F);
		}
		this.cubeData = col.toArray();
		this.cubeDataQuads = this.cubeData.length / QUAD_FLOATS;
		this.cubeDataCubeCount = this.cubeList.size();
	}

	protected void renderFast(Matrix4f m, Matrix3f n, VertexConsumer buffer, int packedLight, int packedOverlay, float scale, float red, float green, float blue, float alpha, boolean topLevel) {
		if (this.isHidden || !this.showModel) {
			// a hidden child records its hidden state so the parent's cached subtree is invalidated
			if (!topLevel && (!this.sValid || this.sVisible)) {
				this.sValid = true;
				this.sVisible = false;
				this.version++;
				this.bakedData = null;
			}
			return;
		}
		long state = subtreeState(scale);
		// Cache hit: the subtree is unchanged since the last direct render, and its baked quads
		// are already in this node's parent space, so only the caller's m and n remain to apply.
		// The first unchanged call after a miss bakes; later calls reuse the bake while the sum
		// matches.
		if (state >= 0L) {
			if (this.bakedData == null || this.bakedVersion != state) {
				bake(scale);
				this.bakedVersion = state;
			}
			emitQuads(this.bakedData, this.bakedQuads, m, n, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			return;
		}
		// Cache miss: record a new snapshot, drop the stale bake and draw this node directly. Each
		// child then decides hit or miss on its own, so unchanged children still use their bakes.
		updateSnapshot(scale);
		this.bakedData = null;
		int d = depth++;
		try {
			ensureStack(d);
			// Copies into this level's slot, leaving the caller's m and n unmodified.
			Matrix4f lm = M_STACK[d].set(m);
			Matrix3f ln = N_STACK[d].set(n);
			applyLocalTransform(lm, ln, scale);
			if (!this.cubeList.isEmpty()) {
				ensureCubeData();
				// At the default 0.0625 the local geometry is used as is; any other scale
				// multiplies positions by scale * 16, so 0.125 doubles them.
				if (scale != 0.0625F) {
					// fold the custom scale into a scratch copy of the quads before emitting
					bakeTmpSize = 0;
					transformQuads(this.cubeData, this.cubeDataQuads, IDENTITY4, IDENTITY3, scale * 16.0F);
					emitQuads(bakeTmp, bakeTmpSize / QUAD_FLOATS, lm, ln, buffer, packedLight, packedOverlay, red, green, blue, alpha);
				} else {
					emitQuads(this.cubeData, this.cubeDataQuads, lm, ln, buffer, packedLight, packedOverlay, red, green, blue, alpha);
				}
			}
			if (this.childModels != null) {
				for (int i = 0; i < this.childModels.size(); i++) {
					this.childModels.get(i).renderFast(lm, ln, buffer, packedLight, packedOverlay, scale, red, green, blue, alpha, false);
				}
			}
		} finally {
			// finally restores depth even if emitting throws, so later calls start at the right
			// slot.
			depth--;
		}
	}

	// scratch buffer shared by bake() and the custom-scale path of renderFast()
	private static float[] bakeTmp = new float[256 * QUAD_FLOATS];
	/**
	 * Number of floats in use in bakeTmp; every writer resets it to 0 before filling.
	 */
	private static int bakeTmpSize;

	// (re)bake the subtree's quads, transformed relative to this node's parent space
	private void bake(float scale) {
		// Starting from identity makes the baked quads relative to the space this node's own
		// transform is applied in, so the caller's m and n are applied at emit time.
		bakeTmpSize = 0;
		appendSubtree(IDENTITY4, IDENTITY3, scale);
		// Copied out because the next bake reuses bakeTmp.
		this.bakedData = java.util.Arrays.copyOf(bakeTmp, bakeTmpSize);
		this.bakedQuads = bakeTmpSize / QUAD_FLOATS;
	}

	private void appendSubtree(Matrix4f m, Matrix3f n, float scale) {
		// Hidden nodes and all their descendants add no quads to the bake.
		if (this.isHidden || !this.showModel) return;
		int d = depth++;
		try {
			ensureStack(d);
			Matrix4f lm = M_STACK[d].set(m);
			Matrix3f ln = N_STACK[d].set(n);
			applyLocalTransform(lm, ln, scale);
			if (!this.cubeList.isEmpty()) {
				ensureCubeData();
				// Unlike the direct path, this node's full transform and the scale factor are
				// folded into the stored positions here; k is 1 at the default scale.
				transformQuads(this.cubeData, this.cubeDataQuads, lm, ln, scale != 0.0625F ? scale * 16.0F : 1.0F);
			}
			if (this.childModels != null) {
				for (int i = 0; i < this.childModels.size(); i++) {
					this.childModels.get(i).appendSubtree(lm, ln, scale);
				}
			}
		} finally {
			depth--;
		}
	}

	// batch-transform quads (local geometry) into the bakeTmp scratch output
	private static void transformQuads(float[] src, int quads, Matrix4f m, Matrix3f n, float k) {
		// Grows to at least double the size, keeping quads already appended by earlier nodes of
		// the same bake.
		int needed = bakeTmpSize + quads * QUAD_FLOATS;
		if (needed > bakeTmp.length) {
			bakeTmp = java.util.Arrays.copyOf(bakeTmp, Math.max(needed, bakeTmp.length * 2));
		}
		// Positions use the affine part with translation m30..m32; normals use n alone and are not
		// renormalized.
		float m00 = m.m00(), m01 = m.m01(), m02 = m.m02();
		float m10 = m.m10(), m11 = m.m11(), m12 = m.m12();
		float m20 = m.m20(), m21 = m.m21(), m22 = m.m22();
		float m30 = m.m30(), m31 = m.m31(), m32 = m.m32();
		float n00 = n.m00(), n01 = n.m01(), n02 = n.m02();
		float n10 = n.m10(), n11 = n.m11(), n12 = n.m12();
		float n20 = n.m20(), n21 = n.m21(), n22 = n.m22();
		// normals are local × (sign of the cube scale)
		float ns = k > 0.0F ? 1.0F : -1.0F;
		float[] dst = bakeTmp;
		int o = bakeTmpSize;
		for (int q = 0; q < quads; q++) {
			int s = q * QUAD_FLOATS;
			float nx = src[s] * ns, ny = src[s + 1] * ns, nz = src[s + 2] * ns;
			dst[o] = n00 * nx + (n10 * ny + n20 * nz);
			dst[o + 1] = n01 * nx + (n11 * ny + n21 * nz);
			dst[o + 2] = n02 * nx + (n12 * ny + n22 * nz);
			for (int v = 0; v < 4; v++) {
				int sv = s + 3 + v * 5, ov = o + 3 + v * 5;
				float x = src[sv] * k, y = src[sv + 1] * k, z = src[sv + 2] * k;
				dst[ov] = m00 * x + (m10 * y + (m20 * z + m30));
				dst[ov + 1] = m01 * x + (m11 * y + (m21 * z + m31));
				dst[ov + 2] = m02 * x + (m12 * y + (m22 * z + m32));
				dst[ov + 3] = src[sv + 3];
				dst[ov + 4] = src[sv + 4];
			}
			o += QUAD_FLOATS;
		}
		bakeTmpSize = o;
	}

	/**
	 * Emit transformed quads. Fast path: reserve once and write raw vertex data when the
	 * sink exposes its {@link com.mojang.blaze3d.vertex.BufferBuilder}. Otherwise each vertex
	 * goes through the generic {@link VertexConsumer}.
	 */
	public static void emitQuads(float[] data, int quads, Matrix4f m, Matrix3f n, VertexConsumer buffer,
			int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		float m00 = m.m00(), m01 = m.m01(), m02 = m.m02();
		float m10 = m.m10(), m11 = m.m11(), m12 = m.m12();
		float m20 = m.m20(), m21 = m.m21(), m22 = m.m22();
		float m30 = m.m30(), m31 = m.m31(), m32 = m.m32();
		float n00 = n.m00(), n01 = n.m01(), n02 = n.m02();
		float n10 = n.m10(), n11 = n.m11(), n12 = n.m12();
		float n20 = n.m20(), n21 = n.m21(), n22 = n.m22();
		// The raw path is taken only when target returns a non-null BufferBuilder.
		com.mojang.blaze3d.vertex.BufferBuilder bb = FastVertexWriter.target(buffer);
		if (bb != null) {
			if (quads <= 0)
				return;
			// Colors are converted to bytes once per call and normals once per quad, since all
			// four vertices of a quad share its face normal.
			long base = FastVertexWriter.reserve(4 * quads);
			byte cr = FastVertexWriter.colorByte(red);
			byte cg = FastVertexWriter.colorByte(green);
			byte cb = FastVertexWriter.colorByte(blue);
			byte ca = FastVertexWriter.colorByte(alpha);
			long p = base;
			for (int q = 0; q < quads; q++) {
				int s = q * QUAD_FLOATS;
				float nx = data[s], ny = data[s + 1], nz = data[s + 2];
				byte bx = FastVertexWriter.normalByte(n00 * nx + (n10 * ny + n20 * nz));
				byte by = FastVertexWriter.normalByte(n01 * nx + (n11 * ny + n21 * nz));
				byte bz = FastVertexWriter.normalByte(n02 * nx + (n12 * ny + n22 * nz));
				for (int v = 0; v < 4; v++) {
					int sv = s + 3 + v * 5;
					float x = data[sv], y = data[sv + 1], z = data[sv + 2];
					FastVertexWriter.putConstant(p, cr, cg, cb, ca, packedOverlay, packedLight);
					FastVertexWriter.putVertex(p, m00 * x + (m10 * y + (m20 * z + m30)),
							m01 * x + (m11 * y + (m21 * z + m31)), m02 * x + (m12 * y + (m22 * z + m32)),
							data[sv + 3], data[sv + 4], bx, by, bz);
					// Each vertex occupies 36 bytes from p. The counts given to reserve and commit
					// are both 4 * quads and must match the number of vertices written.
					p += 36;
				}
			}
			FastVertexWriter.commit(bb, 4 * quads);
			return;
		}
		// Generic path: one m_5954_ call per vertex, with float color and the transformed,
		// unnormalized normal.
		for (int q = 0; q < quads; q++) {
			int s = q * QUAD_FLOATS;
			float nx = data[s], ny = data[s + 1], nz = data[s + 2];
			float fx = n00 * nx + (n10 * ny + n20 * nz);
			float fy = n01 * nx + (n11 * ny + n21 * nz);
			float fz = n02 * nx + (n12 * ny + n22 * nz);
			for (int v = 0; v < 4; v++) {
				int sv = s + 3 + v * 5;
				float x = data[sv], y = data[sv + 1], z = data[sv + 2];
				buffer.m_5954_(m00 * x + (m10 * y + (m20 * z + m30)), m01 * x + (m11 * y + (m21 * z + m31)),
						m02 * x + (m12 * y + (m22 * z + m32)), red, green, blue, alpha,
						data[sv + 3], data[sv + 4], packedOverlay, packedLight, fx, fy, fz);
			}
		}
	}

	/** A quad with at most two distinct vertex positions has no area → drop. */
	public static boolean isDegenerateQuad(float[] d, int offset, int stride) {
		// Counts distinct positions among the four vertices by exact float equality of x, y and z.
		// A, A, B, B gives 2 and is dropped; A, B, C, C gives 3 and is kept.
		int distinct = 1;
		for (int i = 1; i < 4; i++) {
			int a = offset + i * stride;
			boolean seen = false;
			for (int j = 0; j < i; j++) {
				int b = offset + j * stride;
				if (d[a] == d[b] && d[a + 1] == d[b + 1] && d[a + 2] == d[b + 2]) {
					seen = true;
					break;
				}
			}
			if (!seen) distinct++;
		}
		return distinct <= 2;
	}

	/** Collects the quads a cube emits into a flat float array, dropping degenerate ones. */
	private static class QuadCollector implements com.mojang.blaze3d.vertex.VertexConsumer {
		/**
		 * Starts with room for six quads and doubles whenever the next quad would not fit.
		 */
		private float[] data = new float[6 * QUAD_FLOATS];
		private int size;
		private final float[] cur = new float[QUAD_FLOATS];
		private int vIndex;

		@Override
		public void m_5954_(float x, float y, float z, float red, float green, float blue, float alpha,
				float texU, float texV, int overlayUV, int lightmapUV,
				float normalX, float normalY, float normalZ) {
			// The first vertex's normal is stored for the whole quad; the normals of the later
			// three vertices are ignored.
			if (this.vIndex == 0) {
				this.cur[0] = normalX;
				this.cur[1] = normalY;
				this.cur[2] = normalZ;
			}
			int o = 3 + this.vIndex * 5;
			this.cur[o] = x;
			this.cur[o + 1] = y;
			this.cur[o + 2] = z;
			this.cur[o + 3] = texU;
			this.cur[o + 4] = texV;
			if (++this.vIndex == 4) {
				this.vIndex = 0;
				// In cur, positions start at offset 3 with a stride of 5 floats.
				if (!TGModelRenderer.isDegenerateQuad(this.cur, 3, 5)) {
					if (this.size + QUAD_FLOATS > this.data.length) {
						this.data = java.util.Arrays.copyOf(this.data, this.data.length * 2);
					}
					System.arraycopy(this.cur, 0, this.data, this.size, QUAD_FLOATS);
					this.size += QUAD_FLOATS;
				}
			}
		}

		/**
		 * A trimmed copy, so the returned length is an exact multiple of QUAD_FLOATS.
		 */
		float[] toArray() {
			return java.util.Arrays.copyOf(this.data, this.size);
		}

		// unused VertexConsumer surface
		@Override public com.mojang.blaze3d.vertex.VertexConsumer m_5483_(double x, double y, double z) { throw new UnsupportedOperationException(); }
		@Override public com.mojang.blaze3d.vertex.VertexConsumer m_6122_(int red, int green, int blue, int alpha) { throw new UnsupportedOperationException(); }
		@Override public com.mojang.blaze3d.vertex.VertexConsumer m_7421_(float u, float v) { throw new UnsupportedOperationException(); }
		@Override public com.mojang.blaze3d.vertex.VertexConsumer m_7122_(int u, int v) { throw new UnsupportedOperationException(); }
		@Override public com.mojang.blaze3d.vertex.VertexConsumer m_7120_(int u, int v) { throw new UnsupportedOperationException(); }
		@Override public com.mojang.blaze3d.vertex.VertexConsumer m_5601_(float x, float y, float z) { throw new UnsupportedOperationException(); }
		@Override public void m_5752_() { throw new UnsupportedOperationException(); }
		/**
		 * m_7404_ and m_141991_ are accepted as no-ops instead of throwing.
		 */
		@Override public void m_7404_(int red, int green, int blue, int alpha) { }
		@Override public void m_141991_() { }
	}

	/**
	 * Z, then Y, then X, each skipped when its angle is exactly zero; applyLocalTransform uses the
	 * same order so both render paths agree.
	 */
	protected void applyRotation(PoseStack poseStack) {
		if (this.rotateAngleZ != 0.0F) {
			poseStack.m_252781_(Axis.f_252403_.m_252961_(this.rotateAngleZ));
		}
		if (this.rotateAngleY != 0.0F) {
			poseStack.m_252781_(Axis.f_252436_.m_252961_(this.rotateAngleY));
		}
		if (this.rotateAngleX != 0.0F) {
			poseStack.m_252781_(Axis.f_252529_.m_252961_(this.rotateAngleX));
		}
	}

	/** Draws the cubes through the pose stack, applying a custom scale if needed. */
	protected void renderCubes(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float scale, float red, float green, float blue, float alpha) {
		if (this.cubeList.isEmpty()) {
			return;
		}
		// Any scale other than 0.0625 wraps the cube draw in its own m_85836_/m_85849_ pair, so
		// the extra factor of scale * 16 stays off the children.
		boolean customScale = scale != 0.0625f;
		if (customScale) {
			poseStack.m_85836_();
			poseStack.m_85841_(scale * 16.0f, scale * 16.0f, scale * 16.0f);
		}
		PoseStack.Pose pose = poseStack.m_85850_();
		for (ModelPart.Cube cube : this.cubeList) {
			cube.m_171332_(pose, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
		if (customScale) {
			poseStack.m_85849_();
		}
	}

	/**
	 * Draws only this node's cubes, in white, with no offset and no children, and rotates in Y, X,
	 * Z order rather than applyRotation's Z, Y, X.
	 */
	public void renderWithRotation(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float scale) {
		if (this.isHidden || !this.showModel) {
			return;
		}
		poseStack.m_85836_();
		poseStack.m_252880_(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
		if (this.rotateAngleY != 0.0F) {
			poseStack.m_252781_(Axis.f_252436_.m_252961_(this.rotateAngleY));
		}
		if (this.rotateAngleX != 0.0F) {
			poseStack.m_252781_(Axis.f_252529_.m_252961_(this.rotateAngleX));
		}
		if (this.rotateAngleZ != 0.0F) {
			poseStack.m_252781_(Axis.f_252403_.m_252961_(this.rotateAngleZ));
		}
		this.renderCubes(poseStack, buffer, packedLight, packedOverlay, scale, 1f, 1f, 1f, 1f);
		poseStack.m_85849_();
	}

	/**
	 * Applies the same rotation point and rotation as renderLegacy, but without the offset and
	 * without an m_85836_/m_85849_ pair, so the change stays on the caller's stack.
	 */
	public void postRender(PoseStack poseStack, float scale) {
		if (!this.isHidden && this.showModel) {
			if(this.rotateAngleX != 0.0F || this.rotateAngleY != 0.0F || this.rotateAngleZ != 0.0F) {
				poseStack.m_252880_(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
				this.applyRotation(poseStack);;
			} else if (this.rotationPointX != 0.0F || this.rotationPointY != 0.0F || this.rotationPointZ != 0.0F) {
				poseStack.m_252880_(this.rotationPointX * scale, this.rotationPointY * scale, this.rotationPointZ * scale);
			}
		}
	}

	/**
	 * Affects only cubes added after this call.
	 */
	public TGModelRenderer setTextureSize(int width, int height) {
		this.textureWidth = width;
		this.textureHeight = height;
		return this;
	}

	/**
	 * Copies six values into the rotation point and angles; offsets, visibility, cubes and
	 * children are not touched.
	 */
	public void copyFrom(ModelPart part) {
        this.rotationPointX = part.f_104200_;
        this.rotationPointY = part.f_104201_;
        this.rotationPointZ = part.f_104202_;
        this.rotateAngleX = part.f_104203_;
        this.rotateAngleY = part.f_104204_;
        this.rotateAngleZ = part.f_104205_;
	}
}
