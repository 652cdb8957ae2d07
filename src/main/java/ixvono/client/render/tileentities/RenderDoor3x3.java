/*
 * Draws large doors from ten separately baked block models: a fixed frame plus either two leaves
 * that slide apart sideways or one panel that slides up or down. registerModels has to run during
 * model registration so that renderModel can later find each model by id. Only the master block
 * draws, turned a quarter turn when ZPLANE is set. The eased transition progress from the tile
 * sets how far the leaves or the panel have moved.
 */
package ixvono.client.render.tileentities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.event.ModelEvent;

import ixvono.blockentities.Door3x3BlockEntity;
import ixvono.blocks.Door3x3Block;

public final class RenderDoor3x3 implements BlockEntityRenderer<Door3x3BlockEntity> {
    public static final ResourceLocation METAL_FRAME = model("door3x3_frame_metal");
    public static final ResourceLocation METAL_LEFT = model("door3x3_left_metal");
    public static final ResourceLocation METAL_RIGHT = model("door3x3_right_metal");
    public static final ResourceLocation NETHER_FRAME = model("door3x3_frame_nether");
    public static final ResourceLocation NETHER_LEFT = model("door3x3_left_nether");
    public static final ResourceLocation NETHER_RIGHT = model("door3x3_right_nether");
    public static final ResourceLocation HANGAR_UP_FRAME = model("hangar_door_frame");
    public static final ResourceLocation HANGAR_UP_PANEL = model("hangar_door_panel");
    public static final ResourceLocation HANGAR_DOWN_FRAME = model("hangar_door_down_frame");
    public static final ResourceLocation HANGAR_DOWN_PANEL = model("hangar_door_down_panel");

    public RenderDoor3x3(BlockEntityRendererProvider.Context context) {
    }

    /** Asks for the ten door models, which no block or item names, to be baked. */
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        for (ResourceLocation model : new ResourceLocation[] {METAL_FRAME, METAL_LEFT, METAL_RIGHT, NETHER_FRAME, NETHER_LEFT,
                NETHER_RIGHT, HANGAR_UP_FRAME, HANGAR_UP_PANEL, HANGAR_DOWN_FRAME, HANGAR_DOWN_PANEL}) {
            event.register(model);
        }
    }

    /**
     * Answers true for every tile, whatever its state or door type.
     */
    @Override
    public boolean m_5932_(Door3x3BlockEntity tile) {
        return true;
    }

    @Override
    public void m_6922_(Door3x3BlockEntity tile, float partialTick, PoseStack pose,
            MultiBufferSource buffer, int light, int overlay) {
        BlockState state = tile.m_58900_();
        // Only a state whose block is a Door3x3Block with MASTER set draws; any other state
        // returns before m_85836_, so it and m_85849_ stay paired.
        if (!(state.m_60734_() instanceof Door3x3Block door) || !state.m_61143_(Door3x3Block.MASTER)) {
            return;
        }

        pose.m_85836_();
        // ZPLANE doors turn 90 degrees about the block centre: move to (0.5, 0, 0.5), rotate, move
        // back, so the models pivot on the middle of the block rather than its corner.
        if (state.m_61143_(Door3x3Block.ZPLANE)) {
            pose.m_85837_(0.5D, 0.0D, 0.5D);
            pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
            pose.m_85837_(-0.5D, 0.0D, -0.5D);
        }

        // Both helpers scale progress linearly, so the easing applied here alone shapes how the
        // motion speeds up and slows down.
        float progress = DoorAnimation.eased(tile.getTransitionProgress(partialTick));
        switch (door.getDoorType()) {
        case METAL:
            renderSliding(pose, buffer, light, METAL_FRAME, METAL_LEFT, METAL_RIGHT, progress);
            break;
        case NETHER:
            renderSliding(pose, buffer, light, NETHER_FRAME, NETHER_LEFT, NETHER_RIGHT, progress);
            break;
        case HANGAR_UP:
            // The panel moves three blocks at progress 1, upward for HANGAR_UP and downward, by
            // the negative factor, for HANGAR_DOWN; progress 0.5 gives an offset of 1.5 or -1.5.
            renderHangar(pose, buffer, light, HANGAR_UP_FRAME, HANGAR_UP_PANEL, progress * 3.0F);
            break;
        case HANGAR_DOWN:
            renderHangar(pose, buffer, light, HANGAR_DOWN_FRAME, HANGAR_DOWN_PANEL, progress * -3.0F);
            break;
        // Any other type draws nothing, but m_85849_ below still runs to match the earlier
        // m_85836_.
        default:
            break;
        }
        pose.m_85849_();
    }

    /**
     * The frame draws unmoved, and each leaf sits between its own m_85836_ and m_85849_ so one
     * leaf's shift never carries into the other. At progress 1 the left leaf moves -1.125 and the
     * right +1.125 along x, ending 2.25 apart.
     */
    private static void renderSliding(PoseStack pose, MultiBufferSource buffer, int light,
            ResourceLocation frame, ResourceLocation left, ResourceLocation right, float progress) {
        renderModel(frame, pose, buffer, light);
        pose.m_85836_();
        pose.m_252880_(-1.125F * progress, 0.0F, 0.0F);
        renderModel(left, pose, buffer, light);
        pose.m_85849_();
        pose.m_85836_();
        pose.m_252880_(1.125F * progress, 0.0F, 0.0F);
        renderModel(right, pose, buffer, light);
        pose.m_85849_();
    }

    /**
     * Uses the same pattern as renderSliding with a single panel shifted along y; offset already
     * carries both the threefold scale and the direction.
     */
    private static void renderHangar(PoseStack pose, MultiBufferSource buffer, int light,
            ResourceLocation frame, ResourceLocation panel, float offset) {
        renderModel(frame, pose, buffer, light);
        pose.m_85836_();
        pose.m_252880_(0.0F, offset, 0.0F);
        renderModel(panel, pose, buffer, light);
        pose.m_85849_();
    }

    @SuppressWarnings("deprecation")
    private static void renderModel(ResourceLocation location, PoseStack pose,
            MultiBufferSource buffer, int light) {
        // Models are looked up by id each time a part is drawn, which relies on registerModels
        // having requested them.
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(location);
        // Every part shares one render type built from InventoryMenu.f_39692_ and is drawn with
        // the given light and the fixed f_118083_ overlay.
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(InventoryMenu.f_39692_));
        Minecraft.m_91087_().m_91291_().m_115189_(model, ItemStack.f_41583_, light,
                OverlayTexture.f_118083_, pose, consumer);
    }

    /**
     * Model ids resolve under ixvono:block/, so "door3x3_frame_metal" becomes
     * ixvono:block/door3x3_frame_metal.
     */
    private static ResourceLocation model(String name) {
        return new ResourceLocation("ixvono", "block/" + name);
    }
}
