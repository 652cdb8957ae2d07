package ixvono.client.render.armor.additionalslots;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.player.AbstractClientPlayer;

/**
 * Base class for additional-slot models.
 *
 * Models build their part tree from code (addBox/setRotation) inside a tiny
 * self-contained builder, baked once to a ModelPart.
 */
public abstract class TGAdditionalSlotModel {

	/** Which vanilla player part the model positions itself from. */
	public enum Attach {
		HEAD, BODY, ARMS
	}

	/**
	 * These sizes are passed to the layer definition. The UVs given to part(u, v) must fit inside
	 * them.
	 */
	protected int textureWidth = 32;
	protected int textureHeight = 32;

	/** Ordered root parts for the LayerDefinition. */
	private final Map<String, TGSlotPart> roots = new LinkedHashMap<>();

	/** Baked root, set in {@link #bake(ModelPart)}. */
	protected ModelPart baked;

	/*
	 * Rest position of the main part, captured once at bake time and added onto
	 * the vanilla body position for BODY attachment, instead of being overwritten
	 * wholesale.
	 */
	private float baseX, baseY, baseZ;

	protected TGSlotPart part(int texOffX, int texOffY) {
		return new TGSlotPart(texOffX, texOffY);
	}

	/**
	 * A repeated name replaces the earlier part but keeps that name's original place in the build
	 * order.
	 */
	protected void addRoot(String name, TGSlotPart part) {
		roots.put(name, part);
	}

	/** Sets the rotation angles of a part. */
	protected void setRotation(TGSlotPart model, float x, float y, float z) {
		model.rotateAngleX = x;
		model.rotateAngleY = y;
		model.rotateAngleZ = z;
	}

	public LayerDefinition toLayerDefinition() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.m_171576_();
		// Roots are built in the order they were added, and each part builds its children
		// recursively.
		roots.forEach((name, part) -> part.buildInto(root, name));
		return LayerDefinition.m_171565_(mesh, textureWidth, textureHeight);
	}

	/** Called once the baked layer is available. Captures the rest pose. */
	public void bake(ModelPart root) {
		// Subclasses look up their parts before calling super, because mainPart() is read here.
		this.baked = root;
		ModelPart main = mainPart();
		// With no main part the rest offsets stay 0. They go unused, since setupAnim and render
		// return early in that case.
		if (main != null) {
			this.baseX = main.f_104200_;
			this.baseY = main.f_104201_;
			this.baseZ = main.f_104202_;
		}
	}

	/** Which vanilla player part this model attaches to. */
	public abstract Attach attach();

	/**
	 * The part to attach to the vanilla attach target and render. {@code null} for
	 * models that handle their parts themselves (e.g. separate arm pieces).
	 */
	protected abstract ModelPart mainPart();

	/**
	 * Attaches {@link #mainPart()} to the vanilla player part per
	 * {@link #attach()}.
	 */
	public void setupAnim(PlayerModel<AbstractClientPlayer> parent, AbstractClientPlayer entity, float partialTicks) {
		ModelPart main = mainPart();
		if (main == null)
			return;
		switch (attach()) {
		case HEAD:
			main.m_104315_(parent.f_102808_);
			break;
		case BODY:
			// Extras take the same rotation as the vanilla body.
			// The part's own offset captured at bake time is added on top of the vanilla
			// body translation, so it stays offset consistently.
			main.f_104200_ = baseX + parent.f_102810_.f_104200_;
			main.f_104201_ = baseY + parent.f_102810_.f_104201_;
			main.f_104202_ = baseZ + parent.f_102810_.f_104202_;
			// Rotation is copied as is, with no rest rotation added.
			main.f_104203_ = parent.f_102810_.f_104203_;
			main.f_104204_ = parent.f_102810_.f_104204_;
			main.f_104205_ = parent.f_102810_.f_104205_;
			break;
		// ARMS models pose their own parts in their overrides.
		case ARMS:
		{
			break;
		}
		}
	}

	/** Renders the prepared part. */
	public void render(PoseStack ps, VertexConsumer vc, int light, int overlay) {
		ModelPart main = mainPart();
		// Models without a main part draw nothing here unless they override render.
		if (main != null)
			main.m_104301_(ps, vc, light, overlay);
	}
}
