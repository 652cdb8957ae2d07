/*
 * Item for a block whose variants come from an enum. It keeps a typed link to that block, adds
 * itself to TGItems.ITEMLIST when it is built, and gives its registry name as the given name under
 * the ixvono namespace.
 */
package ixvono.blocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;

import ixvono.TGItems;

/**
 * Item of a block with enum variants; the variant travels on the stack (see
 * {@link GenericBlockMetaEnumCamoChangeable#getTypeFromStack}).
 */
public class GenericItemBlockMeta<T extends Enum<T> & StringRepresentable> extends BlockItem implements TGItems.ITGRegistryNamed {

	protected final GenericBlockMetaEnumCamoChangeable<T> metaBlock;
	protected final String name;

	public GenericItemBlockMeta(GenericBlockMetaEnumCamoChangeable<T> block, String name) {
		super(block, new Item.Properties());
		this.metaBlock = block;
		this.name = name;
		// Adds itself on every construction, so each instance goes into the list once.
		TGItems.ITEMLIST.add(this);
	}

	public GenericBlockMetaEnumCamoChangeable<T> getMetaBlock() {
		return this.metaBlock;
	}

	@Override
	public ResourceLocation getTGRegistryName() {
		return new ResourceLocation("ixvono", this.name);
	}
}
