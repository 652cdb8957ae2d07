/*
 * Draws an item's multipart model. renderItem calls renderModel with all animation progress at
 * zero, and renderModel picks the stack's texture, reads the gun's ammo left and renders each part
 * index in turn into one vertex consumer. Subclasses override renderModel to change the pose
 * around that drawing or to pass real fire, reload and charge values.
 */
package ixvono.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import ixvono.client.models.ModelMultipart;
import ixvono.items.guns.GenericGun;

/**
 * Draws an item's {@link ModelMultipart}, part by part, with the texture of the stack's camo (a gun's
 * current texture, otherwise {@code <namespace>:textures/guns/<name>.png}).
 */
@OnlyIn(Dist.CLIENT)
public class RenderItemBase implements IItemRenderer {

    /** 1/16, so one model unit matches one sixteenth of a block. */
    protected static final float SCALE = 0.0625f;

    /** Null draws no mesh. */
    protected final ModelMultipart model;
    /**
     * How many part indices renderModel draws, from 0 to parts - 1; zero or a negative count draws
     * nothing.
     */
    protected final int parts;

    public RenderItemBase(ModelMultipart model, int parts) {
        this.model = model;
        this.parts = parts;
    }

    public ModelMultipart getModel() {
        return model;
    }

    public int getParts() {
        return parts;
    }

    public static ResourceLocation getTexture(ItemStack stack) {
        if (stack.m_41720_() instanceof GenericGun gun) {
            return gun.getCurrentTexture(stack);
        }
        // Items that are not guns take their texture from their registry key: an item registered
        // as mymod:rifle maps to mymod:textures/guns/rifle.png.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return new ResourceLocation(id.m_135827_(), "textures/guns/" + id.m_135815_() + ".png");
    }

    /** Draws every part at the current pose with the given animation progress. */
    protected void renderModel(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, PoseStack pose,
                               MultiBufferSource buffer, int packedLight, int packedOverlay,
                               float fire, float reload, float charge) {
        if (model == null) {
            return;
        }
        // One consumer is taken for this texture's render type and shared by every part, so all
        // parts are drawn with the same texture.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(getTexture(stack)));
        // Items that are not guns pass 0 to the model as the ammo count.
        int ammo = stack.m_41720_() instanceof GenericGun gun ? gun.getAmmoLeft(stack) : 0;
        for (int part = 0; part < parts; part++) {
            model.render(pose, vc, packedLight, packedOverlay, entity, 0f, 0f, 0f, 0f, 0f, SCALE, ammo, reload,
                    transform, part, fire, charge);
        }
    }

    @Override
    public void renderItem(ItemDisplayContext transform, ItemStack stack, LivingEntity entity, boolean leftHanded,
                           PoseStack pose, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Plain item drawing passes 0 for fire, reload and charge, so every part is drawn at
        // progress 0 of those animations.
        renderModel(transform, stack, entity, pose, buffer, packedLight, packedOverlay, 0f, 0f, 0f);
    }
}
