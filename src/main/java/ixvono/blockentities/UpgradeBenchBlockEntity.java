/*
 * Block entity for an upgrade bench that holds no item slots; as a MenuProvider it supplies a
 * translated title and builds an UpgradeBenchMenu tied to this entity and the opening player's
 * inventory.
 */
package ixvono.blockentities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.state.BlockState;

import ixvono.TGBlockEntities;
import ixvono.menu.UpgradeBenchMenu;

public class UpgradeBenchBlockEntity extends BasicOwnedBlockEntity implements MenuProvider {

    /**
     * Zero slots, handed to the base constructor as the inventory size.
     */
    public static final int INV_SIZE =0;

    public UpgradeBenchBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(TGBlockEntities.UPGRADE_BENCH.get(), pPos, pBlockState, INV_SIZE, false);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("ixvono.container.armorbench");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int pContainerId, Inventory pInventory, Player pPlayer) {
        // Builds a new menu on each call and passes this entity itself to it.
        return new UpgradeBenchMenu(pContainerId, pInventory, this);
    }
}
