/*
 * Builds a dungeon from a preset supplied by the subclass, and reports the box it may occupy. Each
 * method fetches the preset again through getPreset.
 */
package ixvono.world.structures;

import java.util.Random;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

import ixvono.world.TGSpawnData;
import ixvono.world.dungeon.Dungeon;
import ixvono.world.dungeon.presets.IDungeonPreset;

public abstract class DungeonStructure extends WorldgenStructure {
	protected abstract IDungeonPreset getPreset();

	@Override
	public void setBlocks(LevelAccessor world, int posX, int posY, int posZ, int sizeX, int sizeY, int sizeZ,
			int direction, BiomeColorType biome, Random rnd) {
		IDungeonPreset preset = getPreset();
		Dungeon dungeon = new Dungeon(preset);
		// The start Y is lowered by the preset's Y size minus one. For example, posY 64 with a
		// size of 6 starts at 59.
		dungeon.generate(world, posX, posY + 1 - preset.getSizeY(), posZ, sizeX, sizeY, sizeZ, rnd);
	}	 
	
	
	@Override
	public BoundingBox getBoundingBox(TGSpawnData spawnData) {
		IDungeonPreset preset = getPreset();
		int presetSizeY = preset.getSizeY();
		// Reaches three preset heights below the spawn Y and two above it, adds the preset's XZ
		// size on the positive X and Z sides, and pads every face by 2 blocks.
		return new BoundingBox(
				spawnData.x - 2, 
				spawnData.y - 3*presetSizeY - 2, 
				spawnData.z - 2, 
				spawnData.x + spawnData.sizeX + preset.getSizeXZ() + 2, 
				spawnData.y + spawnData.sizeY + 2*presetSizeY + 2, 
				spawnData.z + spawnData.sizeZ + preset.getSizeXZ() + 2);
	}
}
