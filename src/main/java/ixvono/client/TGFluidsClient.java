/*
 * Gives the acid fluid its client-side look and resolves any fluid stack's sprites and tint.
 * initializeAcidClient hands the fluid type one extension with fixed still and flowing texture
 * locations and a constant fog colour, and onClientSetup gives both acid fluids a render layer.
 * The three lookup helpers go through whatever extension is registered for the stack's fluid, so
 * they work for other fluids too. They return null (sprites) or -1 (tint) for a null or empty
 * stack.
 */
package ixvono.client;

import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidStack;

import org.joml.Vector3f;

import ixvono.TGFluids;

public class TGFluidsClient {

    public static final ResourceLocation ACID_STILL = new ResourceLocation("ixvono", "blocks/acid_still");
    public static final ResourceLocation ACID_FLOW = new ResourceLocation("ixvono", "blocks/acid_flow");


    /**
     * Each call builds a new anonymous extension and passes exactly one to the consumer.
     */
    public static void initializeAcidClient(Consumer<IClientFluidTypeExtensions> consumer) {
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return ACID_STILL;
            }
            @Override
            public ResourceLocation getFlowingTexture() {
                return ACID_FLOW;
            }
            @Override
            public Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance, float darkenWorldAmount, Vector3f fluidFogColor) {
                return new Vector3f(0.35F, 0.75F, 0.1F);
            }
        });
    }

    public static void onClientSetup(){
        // Still and flowing acid get the same layer, so the source and the flowing form draw
        // alike.
        ItemBlockRenderTypes.setRenderLayer(TGFluids.ACID, RenderType.m_110466_());
        ItemBlockRenderTypes.setRenderLayer(TGFluids.ACID_FLOWING, RenderType.m_110466_());
    }

    public static TextureAtlasSprite getStillSprite(FluidStack stack) {
        if(stack != null && !stack.isEmpty()) {
            // The stack is passed on, so an extension whose texture depends on the stack is
            // honoured; a null location returns null before any atlas lookup.
            ResourceLocation tex = IClientFluidTypeExtensions.of(stack.getFluid()).getStillTexture(stack);
            if (tex == null) {
                return null;
            } else {
                // The location is resolved through the atlas function keyed by
                // InventoryMenu.f_39692_.
                return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(tex);
            }
        }else{
            return null;
        }
    }

    public static TextureAtlasSprite getFlowingSprite(FluidStack stack) {
        if(stack != null && !stack.isEmpty()) {
            // Same path as getStillSprite, using the flowing texture instead.
            ResourceLocation tex = IClientFluidTypeExtensions.of(stack.getFluid()).getFlowingTexture(stack);
            if (tex == null) {
                return null;
            } else {
                return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_).apply(tex);
            }
        }else{
            return null;
        }
    }

    public static int getTintColor(FluidStack stack) {
        if(stack != null && !stack.isEmpty()){
            return IClientFluidTypeExtensions.of(stack.getFluid()).getTintColor(stack);
        }else{
            // -1 as an int has every bit set (0xFFFFFFFF).
            return -1;
        }
    }

}
