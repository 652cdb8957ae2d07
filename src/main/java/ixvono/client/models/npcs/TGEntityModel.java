/*
 * Adapts an ITGEntityModel to a vanilla HierarchicalModel. The constructor converts each rendered
 * part into a child of one root, while the converter keeps a map from each source renderer to its
 * ModelPart. On each animation step the wrapped model poses its own renderers, and then the
 * converter copies those poses onto the ModelParts. Rendering may shift everything vertically by
 * the model's offset.
 */
package ixvono.client.models.npcs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

import ixvono.client.models.TGModelRenderer;

/**
 * Adapter that wraps an {@link ITGEntityModel} so it can be drawn as a
 * vanilla {@link HierarchicalModel}.
 */
public class TGEntityModel<T extends Entity> extends HierarchicalModel<T> {

	protected final ITGEntityModel model;
	protected final TGModelPartConverter converter = new TGModelPartConverter();

	protected final ModelPart root;

	public TGEntityModel(ITGEntityModel model) {
		this.model = model;
		Map<String, ModelPart> children = new LinkedHashMap<>();
		List<TGModelRenderer> rendered = model.getRenderedParts();
		for (int i = 0; i < rendered.size(); i++) {
			// Children are keyed by list position, so the third part becomes "part2". Nested
			// children are handled inside the converter.
			children.put("part" + i, converter.convert(rendered.get(i)));
		}
		this.root = TGModelPartConverter.root(children);
	}

	@Override
	public ModelPart m_142109_() {
		return root;
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// The order matters: setRotationAngles changes only the source renderers, so syncAll must
		// follow it, or the ModelParts would keep the previous pose. The scale factor passed is
		// 1/16.
		model.setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, 0.0625f, entity);
		converter.syncAll();
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		float offY = model.getRenderOffsetY();
		// An offset of exactly zero draws without any pose change. Any other value is translated
		// only for this draw and then undone.
		if (offY != 0f) {
			poseStack.m_85836_();
			poseStack.m_252880_(0f, offY, 0f);
			super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			poseStack.m_85849_();
		} else {
			super.m_7695_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		}
	}
}
