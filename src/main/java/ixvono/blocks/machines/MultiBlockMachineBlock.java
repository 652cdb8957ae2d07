package ixvono.blocks.machines;

import com.cricketcraft.chisel.api.ICarvable;
import com.cricketcraft.chisel.api.carving.CarvableHelper;
import com.cricketcraft.chisel.api.carving.IVariationInfo;
import com.cricketcraft.chisel.api.rendering.ClientUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import ixvono.TGBlocks;
import ixvono.TGPackets;
import ixvono.Ixvono;
import ixvono.packets.PacketTGMessage;
import ixvono.tileentities.FabricatorTileEntMaster;
import ixvono.tileentities.FabricatorTileEntSlave;
import ixvono.tileentities.MultiBlockMasterTileEntBase;
import ixvono.tileentities.MultiBlockSlaveTileEntBase;
import ixvono.tileentities.ReactionChamberTileEntMaster;
import ixvono.tileentities.ReactionChamberTileEntSlave;
import ixvono.util.BlockCoords;

/*
 * 
 * 0: Reaction Chamber Slave
 * 1: Reaction Chamber Master
 * 2: Reaction Chamber Slave Glass
 * 3: Fab Slave Block
 * 4: Fab Master
 * 5: Fab Slave Glass
 */
public class MultiBlockMachineBlock extends BlockContainer implements ICarvable{
	/**
	 * Metas 0 to 5 follow the table above. META_INVISIBLE (15) is only chosen at render time, for
	 * blocks that belong to a formed structure.
	 */
	public CarvableHelper carverHelper = new CarvableHelper(this);
	private static byte META_INVISIBLE = 15;
	private static byte MAX_META = 5;

	public MultiBlockMachineBlock() {
		super(Material.field_151573_f);
		
		this.func_149663_c("machineMultiBlock");
		this.func_149672_a(field_149777_j);
		this.setHarvestLevel("pickaxe", 1);
		this.func_149647_a(Ixvono.tabTechgun);
		this.func_149711_c(8F); // Hardness
		this.func_149752_b(50.0F); // Explosion resistance
	}
	
	@Override
	public boolean canCreatureSpawn(EnumCreatureType type, IBlockAccess world,
			int x, int y, int z) {
		return false;
	}
	
	@Override
	public Item func_149650_a(int p_149650_1_, Random p_149650_2_,
			int p_149650_3_) {
		return Item.func_150898_a(this);
	}
	
	@Override
	public Item func_149694_d(World world, int x, int y, int z) {
		return Item.func_150898_a(this);
	}
	
	@Override
	public int func_149692_a(int metadata) {
		return metadata;
	}
	
	public void func_149651_a(IIconRegister register) {
	   this.carverHelper.registerBlockIcons("Ixvono",this,register);
		
	}
	
	/**
	 * Only variations with block meta up to MAX_META are listed, so the invisible meta 15 never
	 * shows up as an item.
	 */
	public void func_149666_a(Item p_149666_1_, CreativeTabs p_149666_2_,
			List p_149666_3_) {
		
		Iterator iterator = carverHelper.infoList.iterator();

		while (iterator.hasNext()) {
			IVariationInfo info = (IVariationInfo)iterator.next();
			
			if(info.getVariation().getBlockMeta()<=MAX_META){
				p_149666_3_.add(new ItemStack(this, 1, info.getVariation().getItemMeta()));
			}
		}
	}
	
	@Override
	public TileEntity func_149915_a(World world, int meta) {
		switch (meta) {
		case 0:
		case 2:
			return new ReactionChamberTileEntSlave();
		case 1:
			return new ReactionChamberTileEntMaster();
		case 3:
		case 5:
			return new FabricatorTileEntSlave();
		case 4:
			return new FabricatorTileEntMaster();
		}	
		return null;
	}
	
	@Override
	public int func_149645_b()
    {
        return ClientUtils.renderCTMId;
    }
	
	public boolean func_149686_d()
    {
        return false;
    }
	
	@Override
	public void func_149695_a(World world, int x, int y, int z, Block neighborid) {
		super.func_149695_a(world, x, y, z, neighborid);
		
		
	}
	
	@Override
	public boolean isNormalCube(IBlockAccess world, int x, int y, int z) {
		return true;
	}
	
	@Override
	public void func_149749_a(World world, int x, int y, int z,
			Block blocktype, int metadata) {
		// A slave tells its master and a master tells its slaves, so the structure comes apart
		// whichever block is broken. Nothing is notified when no tile entity is present.
		TileEntity tile = world.func_147438_o(x,y,z);
			
		if (tile!=null) {
			
			//If we are Slave, notify Master!
			if (tile instanceof MultiBlockSlaveTileEntBase) {
				MultiBlockSlaveTileEntBase slave = (MultiBlockSlaveTileEntBase)tile;
				slave.notifyMasterMultiblockBreak();
			}
			//If we are Master notify all slaves!
			if (tile instanceof MultiBlockMasterTileEntBase) {
				MultiBlockMasterTileEntBase master = (MultiBlockMasterTileEntBase)tile;
				master.notifiyMultiblockBreak();
				master.onBlockBreak();
			}
			
			
			world.func_147475_p(x,y,z);
		}
		
	}
	
	@Override
	public boolean func_149662_c() {
		return false;
	}
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z,
			EntityPlayer player, int sideHit, float what, float these,
			float are) {
		
		TileEntity tile = world.func_147438_o(x,y,z);
		
		int meta = world.func_72805_g(x, y, z);
		
		// Clicking a bound slave opens the GUI at its master's coordinates, so any block of a
		// formed machine opens the same GUI. GUI id 18 is the reaction chamber and 19 the
		// fabricator. An unbound slave returns false.
		switch (meta) {
		
		case 0:
		case 2:
			//Slave!
			if (tile instanceof ReactionChamberTileEntSlave){
				ReactionChamberTileEntSlave slave = (ReactionChamberTileEntSlave)tile;
				if(slave.hasMaster()){
					int[] masterpos = slave.getMasterPos();
					player.openGui("Ixvono", 18 , world, masterpos[0], masterpos[1], masterpos[2]);//TODO Consts
					return true;
				} else {
					return false;
				}
			}
			break;
		case 1:
			if (tile instanceof ReactionChamberTileEntMaster){
				//Master
				ReactionChamberTileEntMaster master = (ReactionChamberTileEntMaster)tile;
				if(!master.isComplete()){
					BlockCoords pos = new BlockCoords(x,y,z);
					// An unformed master tries to form a structure. The clicked side sets which
					// way the structure extends from the master.
					return CheckFormReactionChamber(player, pos, sideHit, world,master);
				} else {
					//TECheck for open GUI
					player.openGui("Ixvono", 18 , world, x, y, z);//TODO Consts
					return true;
				}
			}
			break;
		case 4:
			if(tile instanceof FabricatorTileEntMaster){
				//Master
				FabricatorTileEntMaster master = (FabricatorTileEntMaster)tile;
				if(!master.isComplete()){
					BlockCoords pos = new BlockCoords(x,y,z);
					return CheckFormFabricator(player, pos, sideHit, world,master);
					
				} else {
					//TECheck for open GUI
					player.openGui("Ixvono", 19 , world, x, y, z);//TODO Consts
					return true;
				}
			}
			break;
		case 3:
		case 5:
			//Slave!
			if (tile instanceof FabricatorTileEntSlave){
				FabricatorTileEntSlave slave = (FabricatorTileEntSlave)tile;
				if(slave.hasMaster()){
					int[] masterpos = slave.getMasterPos();
					player.openGui("Ixvono", 19 , world, masterpos[0], masterpos[1], masterpos[2]);//TODO Consts
					return true;
				} else {
					return false;
				}
			}
			break;
		}
		
		return false;
	}
	
	private boolean CheckFormReactionChamber(EntityPlayer player, BlockCoords masterPos, int direction,
			World world, ReactionChamberTileEntMaster master) {
		// Only sides 2 to 5 build position lists. Any other side leaves them null, so the method
		// returns false without checking anything.
		ArrayList<BlockCoords> positions_block = null;
		ArrayList<BlockCoords> positions_glass = null;
		// ##Face##
		// 2: y 3  x +-1
		// 3: y 3  x +-1
		// 4: x 3  z +-1
		// 5: x 3  z +-1
		if(direction==2){
			//SOUTH
			positions_block =  masterPos.getBoxWithOffsets(-1, 1, 0, 0, 0, 2, false);
			// The footprint is three wide and three deep behind the master. Layers 0 and 3 must be
			// meta 0 blocks and layers 1 and 2 must be meta 2 glass.
			ArrayList<BlockCoords> top = masterPos.getBoxWithOffsets(-1, 1, 3, 3, 0, 2, false);
			positions_block.addAll(top);
			
			positions_glass =  masterPos.getBoxWithOffsets(-1, 1, 1, 2, 0, 2, false);
		} else if (direction==3){
			//NORTH
			positions_block =  masterPos.getBoxWithOffsets(-1, 1, 0, 0, -2, 0, false);
			ArrayList<BlockCoords> top = masterPos.getBoxWithOffsets(-1, 1, 3, 3, -2, 0, false);
			positions_block.addAll(top);
			
			positions_glass =  masterPos.getBoxWithOffsets(-1, 1, 1, 2, -2, 0, false);
		} else if (direction==4){
			//EAST
			positions_block =  masterPos.getBoxWithOffsets(0, 2, 0, 0, -1, 1, false);
			ArrayList<BlockCoords> top = masterPos.getBoxWithOffsets(0, 2, 3, 3, -1, 1, false);
			positions_block.addAll(top);
			
			positions_glass =  masterPos.getBoxWithOffsets(0, 2, 1, 2, -1, 1, false);
		} else if (direction==5){
			//WEST
			positions_block =  masterPos.getBoxWithOffsets(-2, 0, 0, 0, -1, 1, false);
			ArrayList<BlockCoords> top = masterPos.getBoxWithOffsets(-2, 0, 3, 3, -1, 1, false);
			positions_block.addAll(top);
			
			positions_glass =  masterPos.getBoxWithOffsets(-2, 0, 1, 2, -1, 1, false);
		} 
		
		boolean valid = false;
		
		if(positions_block!=null){
			BlockCoords pos;
			Block block;
			int meta;
			ReactionChamberTileEntSlave tile;
			valid = true;
			// The first position with the wrong block or meta, or with a slave already bound to a
			// master, stops the check. That position is sent to the player. The cast to
			// EntityPlayerMP is only reached when field_72995_K is false.
			for(int i=0; i< positions_block.size(); i++){
				pos = positions_block.get(i);
				block = world.func_147439_a(pos.x, pos.y, pos.z);
				meta = world.func_72805_g(pos.x, pos.y, pos.z);
				if(block==TGBlocks.machineMultiBlock && meta==0){
					//Check For free Slave
					tile = (ReactionChamberTileEntSlave)world.func_147438_o(pos.x, pos.y, pos.z);
					if(!tile.hasMaster()){
						
					} else {
						if(!world.field_72995_K){
							TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
						}
						valid = false;
						break;
					}
				} else {
					valid = false;
					if(!world.field_72995_K){
						TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
					}
					break;
				}
			}
			
			// Glass is checked only after every solid block has passed, so the player is told
			// about at most one position.
			if(valid){
				for(int i=0; i< positions_glass.size(); i++){
					pos = positions_glass.get(i);
					block = world.func_147439_a(pos.x, pos.y, pos.z);
					meta = world.func_72805_g(pos.x, pos.y, pos.z);
					if(block==TGBlocks.machineMultiBlock && meta==2){
						//Check For free Slave
						tile = (ReactionChamberTileEntSlave)world.func_147438_o(pos.x, pos.y, pos.z);
						if(!tile.hasMaster()){
							
						} else {
							if(!world.field_72995_K){
								TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
							}
							valid = false;
							break;
						}
					} else {
						valid = false;
						if(!world.field_72995_K){
							TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
						}
						break;
					}
				}
			}
			
			if(valid){
				//bind all 
				//create special slave positions
				ArrayList<BlockCoords> inputsBottom = new ArrayList<BlockCoords>();
				// middle is the centre of the bottom layer, one block away from the master on the
				// side opposite the clicked face. For example, with direction 2 middle is one
				// block south of the master and inputTop is three blocks above middle.
				BlockCoords middle = masterPos.getShifted(ForgeDirection.getOrientation(direction).getOpposite(), 1);
				BlockCoords inputTop = middle.getShifted(ForgeDirection.UP, 3);
				
				// The bottom inputs are the three neighbours of middle that are not the master.
				// With direction 2 they are south, east and west of middle.
				if(direction==2){
					inputsBottom.add(middle.getShifted(ForgeDirection.SOUTH, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.EAST, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.WEST, 1));
				} else if(direction==3){
					inputsBottom.add(middle.getShifted(ForgeDirection.NORTH, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.EAST, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.WEST, 1));
				} else if(direction==4){
					inputsBottom.add(middle.getShifted(ForgeDirection.SOUTH, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.EAST, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.NORTH, 1));
				} else if(direction==5){
					inputsBottom.add(middle.getShifted(ForgeDirection.SOUTH, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.WEST, 1));
					inputsBottom.add(middle.getShifted(ForgeDirection.NORTH, 1));
				}
				
				// Glass positions are merged in so that every slave gets bound in one pass. Only
				// inputTop and inputsBottom get a type here, and all other slaves keep their
				// current type.
				positions_block.addAll(positions_glass);
				TileEntity tile;
				for(int i=0; i<positions_block.size();i++){
					pos = positions_block.get(i);
					tile = world.func_147438_o(pos.x, pos.y, pos.z);
					if(tile!=null && tile instanceof ReactionChamberTileEntSlave){
						ReactionChamberTileEntSlave slave = (ReactionChamberTileEntSlave)tile;
						slave.updateMaster(masterPos.x, masterPos.y, masterPos.z);
						if(pos.equals(inputTop)){
							slave.setType((byte) 2);
						} else if(inputsBottom.contains(pos)){
							slave.setType((byte) 1);
						}
						slave.needUpdate();
					} else {
						System.out.println("TileEnt null or wrong type, this should not happen!");
					}
					
				}
				// The master is marked complete only after every slave has been bound, and it
				// stores the clicked side. This is what later makes the blocks render invisible
				// and makes clicks open the GUI.
				master.setComplete(true, (byte)direction);
				master.needUpdate();
			}
		}
		
		return valid;
		
	}
	
	private boolean CheckFormFabricator(EntityPlayer player, BlockCoords masterPos, int direction,
			World world, FabricatorTileEntMaster master){
		ArrayList<BlockCoords> positions_block = null;
		ArrayList<BlockCoords> positions_glass = null;
		
		// The fabricator is two by two. The bottom layer must be meta 3 blocks and the layer above
		// must be meta 5 glass. With direction 2 the box covers x offsets 0 to 1 and z offsets 0
		// to 1.
		if(direction==2){
			//SOUTH
			positions_block =  masterPos.getBoxWithOffsets(0, 1, 0, 0, 0, 1, false);
			positions_glass =  masterPos.getBoxWithOffsets(0, 1, 1, 1, 0, 1, false);
		} else if (direction==3){
			//NORTH
			positions_block =  masterPos.getBoxWithOffsets(-1, 0, 0, 0, -1, 0, false);
			
			positions_glass =  masterPos.getBoxWithOffsets(-1, 0, 1, 1, -1, 0, false);
		} else if (direction==4){
			//EAST
			positions_block =  masterPos.getBoxWithOffsets(0, 1, 0, 0, -1, 0, false);
			positions_glass =  masterPos.getBoxWithOffsets(0, 1, 1, 1, -1, 0, false);
		} else if (direction==5){
			//WEST
			positions_block =  masterPos.getBoxWithOffsets(-1, 0, 0, 0, 0, 1, false);
			positions_glass =  masterPos.getBoxWithOffsets(-1, 0, 1, 1, 0, 1, false);
		}
		
		boolean valid = false;
		
		if(positions_block!=null){
			BlockCoords pos;
			Block block;
			int meta;
			FabricatorTileEntSlave tile;
			valid = true;
			for(int i=0; i< positions_block.size(); i++){
				pos = positions_block.get(i);
				block = world.func_147439_a(pos.x, pos.y, pos.z);
				meta = world.func_72805_g(pos.x, pos.y, pos.z);
				if(block==TGBlocks.machineMultiBlock && meta==3){
					//Check For free Slave
					tile = (FabricatorTileEntSlave)world.func_147438_o(pos.x, pos.y, pos.z);
					if(!tile.hasMaster()){
						
					} else {
						if(!world.field_72995_K){
							TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
						}
						valid = false;
						break;
					}
				} else {
					valid = false;
					if(!world.field_72995_K){
						TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
					}
					break;
				}
			}
			
			if(valid){
				for(int i=0; i< positions_glass.size(); i++){
					pos = positions_glass.get(i);
					block = world.func_147439_a(pos.x, pos.y, pos.z);
					meta = world.func_72805_g(pos.x, pos.y, pos.z);
					// The cast below holds because meta 5 always creates a FabricatorTileEntSlave.
					if(block==TGBlocks.machineMultiBlock && meta==5){
						//Check For free Slave
						tile = (FabricatorTileEntSlave)world.func_147438_o(pos.x, pos.y, pos.z);
						if(!tile.hasMaster()){
							
						} else {
							if(!world.field_72995_K){
								TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
							}
							valid = false;
							break;
						}
					} else {
						valid = false;
						if(!world.field_72995_K){
							TGPackets.network.sendTo(new PacketTGMessage((byte) 0, pos.x, pos.y, pos.z), (EntityPlayerMP) player);//TODO Consts
						}
						break;
					}
				}
			}
			
			
			if(valid){
				
				TileEntity tile;
				// Solid slaves get type 1 and glass slaves get type 0.
				for(int i=0; i<positions_block.size();i++){
					pos = positions_block.get(i);
					tile = world.func_147438_o(pos.x, pos.y, pos.z);
					if(tile!=null && tile instanceof FabricatorTileEntSlave){
						FabricatorTileEntSlave slave = (FabricatorTileEntSlave)tile;
						slave.updateMaster(masterPos.x, masterPos.y, masterPos.z);
						slave.setType((byte) 1);
						slave.needUpdate();
						
					} else {
						System.out.println("TileEnt null or wrong type, this should not happen!");
					}
					
				}
				
				for(int i=0; i<positions_glass.size();i++){
					pos = positions_glass.get(i);
					tile = world.func_147438_o(pos.x, pos.y, pos.z);
					if(tile!=null && tile instanceof FabricatorTileEntSlave){
						FabricatorTileEntSlave slave = (FabricatorTileEntSlave)tile;
						slave.updateMaster(masterPos.x, masterPos.y, masterPos.z);
						slave.setType((byte) 0);
						slave.needUpdate();
						
					} else {
						System.out.println("TileEnt null or wrong type, this should not happen!");
					}
					
				}
				
				master.setComplete(true, (byte)direction);
				master.needUpdate();
			}
		}
		
		return valid;
		
	}

	

	
	@Override
	
	public IVariationInfo getManager(IBlockAccess world, int x, int y, int z,
			int metadata) {
		int meta = metadata;
		// A slave with a master, or a complete master, uses the META_INVISIBLE variation. Metas
		// above MAX_META pass through unchanged. func_149673_e applies the same rule and must stay
		// in step with this one.
		if (metadata<=MAX_META) {
			// Set Invisible if we have Master
			TileEntity tile = world.func_147438_o(x,y, z);
			if (tile instanceof MultiBlockSlaveTileEntBase) {
				if (((MultiBlockSlaveTileEntBase)tile).hasMaster()) {
					meta = META_INVISIBLE;
				}			
			} else if (tile instanceof MultiBlockMasterTileEntBase) {
				if (((MultiBlockMasterTileEntBase)tile).isComplete()) {
					meta = META_INVISIBLE;
				}
			} 
		}
	    return this.carverHelper.getVariation(meta);
	}
	
	@Override
	public IVariationInfo getManager(int meta) {
	    return this.carverHelper.getVariation(meta);
		
	}
	@Override
	public IIcon func_149691_a(int side, int meta) {
		return this.carverHelper.getIcon(side, meta);
	}
	
	@Override
	public IIcon func_149673_e(IBlockAccess world, int x, int y, int z, int side) {
		
		int metadata = world.func_72805_g(x, y, z);
		int meta = metadata;
		// This is the same rule as getManager, so that icon and variation lookups agree for formed
		// structures.
		if (metadata <= MAX_META) {
			// Set Invisible if we have Master
			TileEntity tile = world.func_147438_o(x, y, z);
			if (tile instanceof MultiBlockSlaveTileEntBase) {
				if (((MultiBlockSlaveTileEntBase) tile).hasMaster()) {
					meta = META_INVISIBLE;
				}			
			} else if (tile instanceof MultiBlockMasterTileEntBase) {
				if (((MultiBlockMasterTileEntBase) tile).isComplete()) {
					meta = META_INVISIBLE;
				}
			} 
		} 
		return this.carverHelper.getIcon(side, meta);
	}
	
}
