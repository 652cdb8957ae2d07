package ixvono.client.models.npcs;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** Super mutant model layer: the humanoid parts with no boxes (art not in this tree). */
public class ModelSuperMutant {

	public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
		return ModelGenericNPC.createBodyLayer(deformation, 64);
	}
}
