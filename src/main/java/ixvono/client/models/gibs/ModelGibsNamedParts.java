/*
 * Collects the named children of a model part into a fixed array of gibs, each passed through
 * detach, and draws one of them by index on request. getNumGibs reports the array length, so
 * callers can loop from 0 below it, and an index outside that range draws nothing.
 */
package ixvono.client.models.gibs;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public abstract class ModelGibsNamedParts extends ModelGibs {
    private final ModelPart[] gibs;

    protected ModelGibsNamedParts(ModelPart part, String... names) {
        List<ModelPart> gibsList = new ArrayList<>(names.length);
        for (String name : names) {
            // Names that fail this check are skipped, so the array can be shorter than names and
            // later gibs shift down; for example, names a, b, c with b failing gives indices 0 for
            // a and 1 for c.
            if (part.m_233562_(name)) {
                ModelPart gib = part.m_171324_(name);
                gib = detach(gib);
                gibsList.add(gib);
            }
        }
        gibs = gibsList.toArray(new ModelPart[0]);
    }

    @Override
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int which) {
        if (which < 0 || which >= gibs.length)
            return;
        gibs[which].m_104301_(poseStack, buffer, packedLight, packedOverlay);
    }

    @Override
    public int getNumGibs() {
        return gibs.length;
    }
}
