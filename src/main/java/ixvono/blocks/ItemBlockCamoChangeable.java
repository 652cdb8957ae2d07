/*
 * Item form of a camo-changeable enum meta block, where the camo is the block type stored on the
 * stack. Each call reads that type from the stack and hands the work to the block, so camo order,
 * count and names all come from the block.
 */
package ixvono.blocks;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

import ixvono.api.ICamoChangeable;

public class ItemBlockCamoChangeable<T extends Enum<T> & StringRepresentable> extends GenericItemBlockMeta<T> implements ICamoChangeable {

	protected final GenericBlockMetaEnumCamoChangeable<T> camoblock;

	public ItemBlockCamoChangeable(GenericBlockMetaEnumCamoChangeable<T> block, String name) {
		super(block, name);
		this.camoblock = block;
	}

	@Override
	public int getCamoCount() {
		return this.camoblock.getCamoCount();
	}

	@Override
	public int switchCamo(ItemStack item, boolean back) {
		T currentcamo = this.camoblock.getTypeFromStack(item);
		T newtype = this.camoblock.switchCamo(currentcamo, back);
		// The new type is written back onto the stack before its index is returned, so later reads
		// of this stack see the switched camo.
		this.camoblock.setTypeForStack(item, newtype);
		return this.camoblock.getCurrentCamoIndex(newtype);
	}

	@Override
	public int getCurrentCamoIndex(ItemStack item) {
		T currentcamo = this.camoblock.getTypeFromStack(item);
		return this.camoblock.getCurrentCamoIndex(currentcamo);
	}

	@Override
	public Component getCurrentCamoName(ItemStack item) {
		T currentcamo = this.camoblock.getTypeFromStack(item);
		return this.camoblock.getCurrentCamoName(currentcamo);
	}
}
