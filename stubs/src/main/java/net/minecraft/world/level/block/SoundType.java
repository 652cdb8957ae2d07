// Stand-in for the host's class of this name: the sounds of a block's material; nothing is played.
package net.minecraft.world.level.block;

public class SoundType {
	private static final net.minecraft.sounds.SoundEvent PLACE = net.minecraft.sounds.SoundEvent.createVariableRangeEvent(new net.minecraft.resources.ResourceLocation("block.place"));

	/** getVolume */
	public float m_56773_() {
		return 1.0F;
	}

	/** getPitch */
	public float m_56774_() {
		return 1.0F;
	}

	/** getPlaceSound */
	public net.minecraft.sounds.SoundEvent m_56777_() {
		return PLACE;
	}

	public static final SoundType STONE = new SoundType();
	public static final SoundType WOOD = new SoundType();
	public static final SoundType GLASS = new SoundType();
	public static final SoundType METAL = new SoundType();
	public static final SoundType GRAVEL = new SoundType();
	public static final SoundType GRASS = new SoundType();
}
