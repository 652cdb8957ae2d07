package ixvono.client.render.tileentities;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.client.IxvonoBEWLR;

/**
 * Client extension shared by all machine items: they are drawn by the item BEWLR through the
 * renderer registered for them in TGRenderRegistry.
 */
public class TGMachineItemClientExtensions implements IClientItemExtensions {

    public static final TGMachineItemClientExtensions INSTANCE = new TGMachineItemClientExtensions();

    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return IxvonoBEWLR.getInstance();
    }
}
