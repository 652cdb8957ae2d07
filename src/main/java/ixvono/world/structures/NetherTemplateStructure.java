package ixvono.world.structures;

import java.util.List;
import java.util.Random;

import net.minecraft.world.level.LevelAccessor;

import ixvono.util.MBlock;
import ixvono.world.StructureBlockUtils;

public abstract class NetherTemplateStructure extends WorldgenStructure {

	/* height offset added to the spawn Y position */
	protected final int hoffset; 
	protected final int foundationRange; 
	
	
	/**
	 * @param minX the minimum X size for this piece
	 * @param minY the minimum Y size for this piece
	 * @param minZ the minimum Z size for this piece
	 * @param maxX the maximum X size for this piece
	 * @param maxY the maximum Y size for this piece
	 * @param maxZ the maximum Z size for this piece
	 * @param hoffset the height offset added to the spawn Y position
	 * @param foundationRange the Y range of the foundation
	 */
	public NetherTemplateStructure(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int hoffset,
			int foundationRange) {
		super(minX, minY, minZ, maxX, maxY, maxZ);
		this.hoffset = hoffset;
		this.foundationRange = foundationRange;
	}


	/**
	 * Must match getBlocks(), as both are handed together to every placement call.
	 */
	protected abstract List<MBlock> getBlockList();
	
	protected abstract short[][] getBlocks();
	
	
	@Override
	public void setBlocks(LevelAccessor world, int posX, int posY, int posZ, int sizeX, int sizeY, int sizeZ,
			int direction, BiomeColorType biome, Random rnd) {
		
		int[] centerAndDirection = getCenterAndDirection(sizeX, sizeZ, direction);
		int centerX = centerAndDirection[0];
		int centerZ = centerAndDirection[1];
		// Later calls use the direction returned here, not the one passed in.
		direction = centerAndDirection[2];
		
		List<MBlock> blockList = getBlockList();
		short[][] blocks = getBlocks();
		
		// Foundation goes first, then pass 0, then pass 1; all three share the same
		// hoffset-shifted Y so they line up.
		StructureBlockUtils.placeFoundationNether(world, blocks, blockList, posX, posY + hoffset, posZ, centerX, centerZ, direction, 0, foundationRange);
		StructureBlockUtils.placeScannedStructure(world, blocks, blockList, posX, posY + hoffset, posZ, centerX, centerZ, direction, 0, lootTier, biome);
		// Pass 1 runs only after pass 0 has placed all its blocks.
		StructureBlockUtils.placeScannedStructure(world, blocks, blockList, posX, posY + hoffset, posZ, centerX, centerZ, direction, 1, lootTier, biome);
	 
		
	}

	
	
	
}
