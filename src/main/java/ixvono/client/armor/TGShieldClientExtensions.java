/*
 * Hands out the shared TileEntityItemRendererTGShield instance as the custom item renderer,
 * through a single static INSTANCE of these client extensions.
 */
package ixvono.client.armor;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.client.render.item.TileEntityItemRendererTGShield;

public class TGShieldClientExtensions implements IClientItemExtensions {

    public static final TGShieldClientExtensions INSTANCE = new TGShieldClientExtensions();

    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return TileEntityItemRendererTGShield.getInstance();
    }
}
