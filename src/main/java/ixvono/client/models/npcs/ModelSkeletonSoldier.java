package ixvono.client.models.npcs;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.LivingEntity;

/** Skeleton soldier model: the humanoid parts on a 64×32 texture, with no boxes (art not in this tree). */
public class ModelSkeletonSoldier<T extends LivingEntity> extends ModelGenericNPC<T> {

	public static final CubeDeformation BODY_DEFORMATION = new CubeDeformation(0f);

	public ModelSkeletonSoldier(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
		return createBodyLayer(deformation, 32);
	}
}
