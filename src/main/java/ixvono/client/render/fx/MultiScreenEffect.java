package ixvono.client.render.fx;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;

/**
 * Several effects layered into one. Each layer plays its own frames over a window
 * [start, end) of the overall progress, at its own size relative to the drawn scale.
 */
public class MultiScreenEffect extends TGScreenEffect {

    private record Layer(TGScreenEffect effect, float start, float end, float scale) {
    }

    private final List<Layer> layers = new ArrayList<>();

    public MultiScreenEffect(String texPath) {
        super(texPath, 1, 1, 1);
    }

    /** Adds a layer shown from progress {@code start} to {@code end}, at {@code scale} times the size. */
    public MultiScreenEffect add(TGScreenEffect effect, float start, float end, float scale) {
        layers.add(new Layer(effect, start, end, scale));
        return this;
    }

    @Override
    public void doRender(PoseStack pose, MultiBufferSource buffer, float progress,
                         float x, float y, float z, float scale, boolean is3p) {
        for (Layer l : layers) {
            // For example the window 0..0.35 plays its whole sheet while the overall progress runs to 0.35.
            if (progress >= l.start() && progress < l.end()) {
                l.effect().doRender(pose, buffer, (progress - l.start()) / (l.end() - l.start()),
                        x, y, z, scale * l.scale(), is3p);
            }
        }
    }
}
