package ixvono.client.models.npcs;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

import ixvono.client.models.TGModelRenderer;

/**
 * Converts the model part trees built out of
 * {@link ixvono.client.models.TGModelRenderer} into the vanilla
 * {@link ModelPart} tree, keeping a mapping so that the piece pose set on the
 * original TGModelRenderer during animation setup can be synced onto the
 * ModelPart before rendering.
 */
public class TGModelPartConverter {

	/**
	 * Identity keys, so two distinct renderers that compare equal still keep separate parts.
	 */
	protected final IdentityHashMap<TGModelRenderer, ModelPart> parts = new IdentityHashMap<>();

	public TGModelPartConverter() {
	}

	/**
	 * Children are converted depth first. Converting the same renderer again replaces its mapping
	 * with the new part.
	 */
	public ModelPart convert(TGModelRenderer r) {
		Map<String, ModelPart> children = new LinkedHashMap<>();
		if (r.childModels != null) {
			for (int i = 0; i < r.childModels.size(); i++) {
				children.put("child" + i, convert(r.childModels.get(i)));
			}
		}
		// The cube list is copied, so cubes added to the renderer later are not drawn.
		ModelPart part = new ModelPart(new ArrayList<>(r.cubeList), children);
		this.parts.put(r, part);
		sync(r, part);
		return part;
	}

	public static ModelPart root(Map<String, ModelPart> children) {
		return new ModelPart(List.of(), children);
	}

	public ModelPart get(TGModelRenderer r) {
		return parts.get(r);
	}

	public void syncAll() {
		parts.forEach(TGModelPartConverter::sync);
	}

	public static void sync(TGModelRenderer r, ModelPart p) {
		// Offsets are scaled by 16 and added to the pivot. For example, pivot 2 with offsetY 0.5
		// gives 10.
		p.m_104227_(r.rotationPointX + r.offsetX * 16f,
				r.rotationPointY + r.offsetY * 16f,
				r.rotationPointZ + r.offsetZ * 16f);
		p.m_171327_(r.rotateAngleX, r.rotateAngleY, r.rotateAngleZ);
		// Drawn only if shown and not hidden.
		p.f_104207_ = r.showModel && !r.isHidden;
	}
}
