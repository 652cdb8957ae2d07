package ixvono.client.models.machines;

import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/**
 * The turret base model layer. Its geometry is art that is not part of this tree, so the layer has
 * no boxes.
 */
public class ModelTurretBase {

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(new MeshDefinition(), 64, 64);
    }
}
