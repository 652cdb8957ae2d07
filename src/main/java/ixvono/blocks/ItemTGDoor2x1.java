package ixvono.blocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import ixvono.TGItems;

public class ItemTGDoor2x1 extends DoubleHighBlockItem implements TGItems.ITGRegistryNamed {

    protected final String name;

    public ItemTGDoor2x1(String name, Block block) {
        super(block, new Item.Properties());
        this.name = name;
        // Every constructed instance adds itself to ITEMLIST, so constructing twice lists it
        // twice.
        TGItems.ITEMLIST.add(this);
    }
    
    @Override
    public ResourceLocation getTGRegistryName() {
        // Namespace is fixed to ixvono; name must be a valid ResourceLocation path, or
        // construction of the location throws.
        return new ResourceLocation("ixvono", this.name);
    }
}
