package ixvono.blocks.machines;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import ixvono.Ixvono;
import ixvono.TGBlocks;
import ixvono.blockentities.multiblock.MultiBlockMachineMasterBlockEntity;
import ixvono.blockentities.multiblock.MultiBlockMachineSlaveBlockEntity;

/*
 * The parts of the multiblock machines are blocks of their own:
 * Reaction Chamber Slave (REACTIONCHAMBER_BLOCK), Reaction Chamber Master (REACTIONCHAMBER),
 * Reaction Chamber Slave Glass (REACTIONCHAMBER_GLASS), Fab Slave Block (FABRICATOR_BLOCK),
 * Fab Master (FABRICATOR), Fab Slave Glass (FABRICATOR_GLASS)
 */
public abstract class MultiBlockMachineBlock extends BaseEntityBlock {
	/**
	 * Set on every block of a formed structure; the formed blocks' models draw nothing of their
	 * own, the master draws the machine.
	 */
	public static final BooleanProperty FORMED = BooleanProperty.m_61465_("formed");

	public MultiBlockMachineBlock(Properties properties) {
		super(properties);
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FORMED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(FORMED);
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// A slave tells its master and a master tells its slaves, so the structure comes apart
		// whichever block is broken. Nothing is notified when no tile entity is present, nor when
		// only the state of the block changes.
		if (state.m_60713_(newState.m_60734_())) {
			return;
		}
		BlockEntity tile = world.m_7702_(pos);

		if (tile!=null && !world.f_46443_) {

			//If we are Slave, notify Master!
			if (tile instanceof MultiBlockMachineSlaveBlockEntity) {
				MultiBlockMachineSlaveBlockEntity slave = (MultiBlockMachineSlaveBlockEntity)tile;
				slave.notifyMasterMultiblockBreak();
			}
			//If we are Master notify all slaves!
			if (tile instanceof MultiBlockMachineMasterBlockEntity) {
				MultiBlockMachineMasterBlockEntity master = (MultiBlockMachineMasterBlockEntity)tile;
				master.notifyMultiblockBreak();
				master.onBlockBreak();
			}
		}
		super.m_6810_(state, world, pos, newState, isMoving);
	}

	/**
	 * Sets FORMED of the multiblock part at the position, if one still stands there; the ore drill
	 * scaffold is HIDDEN while formed.
	 */
	public static void setFormed(Level world, BlockPos pos, boolean formed) {
		BlockState state = world.m_8055_(pos);
		if (state.m_60734_() instanceof MultiBlockMachineBlock && state.m_61143_(FORMED) != formed) {
			if (state.m_61138_(OreDrillScaffoldBlock.HIDDEN)) {
				state = state.m_61124_(OreDrillScaffoldBlock.HIDDEN, formed);
			}
			world.m_7731_(pos, state.m_61124_(FORMED, formed), 3);
		}
	}

	/** The positions of the box of offsets around the origin, without the origin itself. */
	static ArrayList<BlockPos> getBoxWithOffsets(BlockPos origin, int x1, int x2, int y1, int y2, int z1, int z2) {
		ArrayList<BlockPos> list = new ArrayList<BlockPos>();
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				for (int z = z1; z <= z2; z++) {
					if (x != 0 || y != 0 || z != 0) {
						list.add(origin.m_7918_(x, y, z));
					}
				}
			}
		}
		return list;
	}

	public static BlockPos CheckFormReactionChamber(BlockPos masterPos, int direction,
			Level world, MultiBlockMachineMasterBlockEntity master, boolean form) {
		// Only sides 2 to 5 build position lists. Any other side leaves them null, so the method
		// returns the master's position without checking anything. Otherwise it returns the first
		// wrong position, or null when the structure is valid (and, with form, now bound).
		ArrayList<BlockPos> positions_block = null;
		ArrayList<BlockPos> positions_glass = null;
		// ##Face##
		// 2: y 3  x +-1
		// 3: y 3  x +-1
		// 4: x 3  z +-1
		// 5: x 3  z +-1
		if(direction==2){
			//SOUTH
			positions_block =  getBoxWithOffsets(masterPos, -1, 1, 0, 0, 0, 2);
			// The footprint is three wide and three deep behind the master. Layers 0 and 3 must be
			// chamber blocks and layers 1 and 2 must be chamber glass.
			ArrayList<BlockPos> top = getBoxWithOffsets(masterPos, -1, 1, 3, 3, 0, 2);
			positions_block.addAll(top);
			
			positions_glass =  getBoxWithOffsets(masterPos, -1, 1, 1, 2, 0, 2);
		} else if (direction==3){
			//NORTH
			positions_block =  getBoxWithOffsets(masterPos, -1, 1, 0, 0, -2, 0);
			ArrayList<BlockPos> top = getBoxWithOffsets(masterPos, -1, 1, 3, 3, -2, 0);
			positions_block.addAll(top);
			
			positions_glass =  getBoxWithOffsets(masterPos, -1, 1, 1, 2, -2, 0);
		} else if (direction==4){
			//EAST
			positions_block =  getBoxWithOffsets(masterPos, 0, 2, 0, 0, -1, 1);
			ArrayList<BlockPos> top = getBoxWithOffsets(masterPos, 0, 2, 3, 3, -1, 1);
			positions_block.addAll(top);
			
			positions_glass =  getBoxWithOffsets(masterPos, 0, 2, 1, 2, -1, 1);
		} else if (direction==5){
			//WEST
			positions_block =  getBoxWithOffsets(masterPos, -2, 0, 0, 0, -1, 1);
			ArrayList<BlockPos> top = getBoxWithOffsets(masterPos, -2, 0, 3, 3, -1, 1);
			positions_block.addAll(top);
			
			positions_glass =  getBoxWithOffsets(masterPos, -2, 0, 1, 2, -1, 1);
		} 
		
		boolean valid = false;
		BlockPos wrong = masterPos;
		
		if(positions_block!=null){
			BlockPos pos;
			BlockState state;
			MultiBlockMachineSlaveBlockEntity tile;
			valid = true;
			// The first position with the wrong block, or with a slave already bound to a
			// master, stops the check. That position is returned for the form error.
			for(int i=0; i< positions_block.size(); i++){
				pos = positions_block.get(i);
				state = world.m_8055_(pos);
				if(state.m_60713_(TGBlocks.REACTIONCHAMBER_BLOCK.get())){
					//Check For free Slave
					tile = (MultiBlockMachineSlaveBlockEntity)world.m_7702_(pos);
					if(!tile.hasMaster()){
						
					} else {
						wrong = pos;
						valid = false;
						break;
					}
				} else {
					valid = false;
					wrong = pos;
					break;
				}
			}
			
			// Glass is checked only after every solid block has passed, so at most one position
			// is returned.
			if(valid){
				for(int i=0; i< positions_glass.size(); i++){
					pos = positions_glass.get(i);
					state = world.m_8055_(pos);
					if(state.m_60713_(TGBlocks.REACTIONCHAMBER_GLASS.get())){
						//Check For free Slave
						tile = (MultiBlockMachineSlaveBlockEntity)world.m_7702_(pos);
						if(!tile.hasMaster()){
							
						} else {
							wrong = pos;
							valid = false;
							break;
						}
					} else {
						valid = false;
						wrong = pos;
						break;
					}
				}
			}
			
			if(valid && form){
				//bind all 
				//create special slave positions
				ArrayList<BlockPos> inputsBottom = new ArrayList<BlockPos>();
				// middle is the centre of the bottom layer, one block away from the master on the
				// side opposite the clicked face. For example, with direction 2 middle is one
				// block south of the master and inputTop is three blocks above middle.
				BlockPos middle = masterPos.m_5484_(Direction.values()[direction].m_122424_(), 1);
				BlockPos inputTop = middle.m_5484_(Direction.UP, 3);
				
				// The bottom inputs are the three neighbours of middle that are not the master.
				// With direction 2 they are south, east and west of middle.
				if(direction==2){
					inputsBottom.add(middle.m_5484_(Direction.SOUTH, 1));
					inputsBottom.add(middle.m_5484_(Direction.EAST, 1));
					inputsBottom.add(middle.m_5484_(Direction.WEST, 1));
				} else if(direction==3){
					inputsBottom.add(middle.m_5484_(Direction.NORTH, 1));
					inputsBottom.add(middle.m_5484_(Direction.EAST, 1));
					inputsBottom.add(middle.m_5484_(Direction.WEST, 1));
				} else if(direction==4){
					inputsBottom.add(middle.m_5484_(Direction.SOUTH, 1));
					inputsBottom.add(middle.m_5484_(Direction.EAST, 1));
					inputsBottom.add(middle.m_5484_(Direction.NORTH, 1));
				} else if(direction==5){
					inputsBottom.add(middle.m_5484_(Direction.SOUTH, 1));
					inputsBottom.add(middle.m_5484_(Direction.WEST, 1));
					inputsBottom.add(middle.m_5484_(Direction.NORTH, 1));
				}
				
				// Glass positions are merged in so that every slave gets bound in one pass. Only
				// inputTop and inputsBottom get a type here, and all other slaves keep their
				// current type.
				positions_block.addAll(positions_glass);
				BlockEntity te;
				for(int i=0; i<positions_block.size();i++){
					pos = positions_block.get(i);
					te = world.m_7702_(pos);
					if(te!=null && te instanceof MultiBlockMachineSlaveBlockEntity){
						MultiBlockMachineSlaveBlockEntity slave = (MultiBlockMachineSlaveBlockEntity)te;
						slave.updateMaster(master);
						if(pos.equals(inputTop)){
							slave.setType((byte) 2);
						} else if(inputsBottom.contains(pos)){
							slave.setType((byte) 1);
						}
						slave.needUpdate();
					} else {
						Ixvono.LOGGER.warn("TileEnt null or wrong type, this should not happen!");
					}
					
				}
				// The master is marked complete only after every slave has been bound, and it
				// stores the clicked side. This is what later makes the blocks render invisible
				// and makes clicks open the GUI.
				master.setComplete(true, (byte)direction);
				master.needUpdate();
			}
		}
		
		return valid ? null : wrong;
		
	}
	
	public static BlockPos CheckFormFabricator(BlockPos masterPos, int direction,
			Level world, MultiBlockMachineMasterBlockEntity master, boolean form){
		ArrayList<BlockPos> positions_block = null;
		ArrayList<BlockPos> positions_glass = null;
		
		// The fabricator is two by two. The bottom layer must be fabricator blocks and the layer
		// above fabricator glass. With direction 2 the box covers x offsets 0 to 1 and z offsets 0
		// to 1.
		if(direction==2){
			//SOUTH
			positions_block =  getBoxWithOffsets(masterPos, 0, 1, 0, 0, 0, 1);
			positions_glass =  getBoxWithOffsets(masterPos, 0, 1, 1, 1, 0, 1);
		} else if (direction==3){
			//NORTH
			positions_block =  getBoxWithOffsets(masterPos, -1, 0, 0, 0, -1, 0);
			
			positions_glass =  getBoxWithOffsets(masterPos, -1, 0, 1, 1, -1, 0);
		} else if (direction==4){
			//EAST
			positions_block =  getBoxWithOffsets(masterPos, 0, 1, 0, 0, -1, 0);
			positions_glass =  getBoxWithOffsets(masterPos, 0, 1, 1, 1, -1, 0);
		} else if (direction==5){
			//WEST
			positions_block =  getBoxWithOffsets(masterPos, -1, 0, 0, 0, 0, 1);
			positions_glass =  getBoxWithOffsets(masterPos, -1, 0, 1, 1, 0, 1);
		}
		
		boolean valid = false;
		BlockPos wrong = masterPos;
		
		if(positions_block!=null){
			BlockPos pos;
			BlockState state;
			MultiBlockMachineSlaveBlockEntity tile;
			valid = true;
			for(int i=0; i< positions_block.size(); i++){
				pos = positions_block.get(i);
				state = world.m_8055_(pos);
				if(state.m_60713_(TGBlocks.FABRICATOR_BLOCK.get())){
					//Check For free Slave
					tile = (MultiBlockMachineSlaveBlockEntity)world.m_7702_(pos);
					if(!tile.hasMaster()){
						
					} else {
						wrong = pos;
						valid = false;
						break;
					}
				} else {
					valid = false;
					wrong = pos;
					break;
				}
			}
			
			if(valid){
				for(int i=0; i< positions_glass.size(); i++){
					pos = positions_glass.get(i);
					state = world.m_8055_(pos);
					// The cast below holds because a fabricator glass block always has a slave entity.
					if(state.m_60713_(TGBlocks.FABRICATOR_GLASS.get())){
						//Check For free Slave
						tile = (MultiBlockMachineSlaveBlockEntity)world.m_7702_(pos);
						if(!tile.hasMaster()){
							
						} else {
							wrong = pos;
							valid = false;
							break;
						}
					} else {
						valid = false;
						wrong = pos;
						break;
					}
				}
			}
			
			
			if(valid && form){
				
				BlockEntity te;
				// Solid slaves get type 1 and glass slaves get type 0.
				for(int i=0; i<positions_block.size();i++){
					pos = positions_block.get(i);
					te = world.m_7702_(pos);
					if(te!=null && te instanceof MultiBlockMachineSlaveBlockEntity){
						MultiBlockMachineSlaveBlockEntity slave = (MultiBlockMachineSlaveBlockEntity)te;
						slave.updateMaster(master);
						slave.setType((byte) 1);
						slave.needUpdate();
						
					} else {
						Ixvono.LOGGER.warn("TileEnt null or wrong type, this should not happen!");
					}
					
				}
				
				for(int i=0; i<positions_glass.size();i++){
					pos = positions_glass.get(i);
					te = world.m_7702_(pos);
					if(te!=null && te instanceof MultiBlockMachineSlaveBlockEntity){
						MultiBlockMachineSlaveBlockEntity slave = (MultiBlockMachineSlaveBlockEntity)te;
						slave.updateMaster(master);
						slave.setType((byte) 0);
						slave.needUpdate();
						
					} else {
						Ixvono.LOGGER.warn("TileEnt null or wrong type, this should not happen!");
					}
					
				}
				
				master.setComplete(true, (byte)direction);
				master.needUpdate();
			}
		}
		
		return valid ? null : wrong;
		
	}
}
