/*
 * Block item for a machine that adds itself to TGItems.ITEMLIST when built, takes its registry
 * name from the machine, and gives the client the machine item extensions. While placing, it
 * exposes the clicked face through a static on BasicMachine.
 */
package ixvono.blocks.machines;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import ixvono.TGItems;
import ixvono.client.render.tileentities.TGMachineItemClientExtensions;

public class MachineItemBlock extends BlockItem implements TGItems.ITGRegistryNamed {

	protected final BasicMachine<?> machine;
	
	public MachineItemBlock(BasicMachine<?> block) {
		this(block, new Item.Properties());
	}
	
	public MachineItemBlock(BasicMachine<?> block, Item.Properties props) {
		// The machine is itself the block this item places.
		super(block, props);
		this.machine = block;
		TGItems.ITEMLIST.add(this);
	}

	@Override
	public ResourceLocation getTGRegistryName() {
		return this.machine.getTGRegistryName();
	}
	
	@Override
	public InteractionResult m_40576_(BlockPlaceContext context) {
		BasicMachine.setPlacingSide(context.m_43719_()); //side is read by the machine while placing
		try {
			return super.m_40576_(context);
		}finally {
			BasicMachine.setPlacingSide(null);
		}
	}
    
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(TGMachineItemClientExtensions.INSTANCE);
    }

}
