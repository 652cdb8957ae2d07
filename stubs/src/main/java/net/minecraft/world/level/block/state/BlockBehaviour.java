// Stand-in for the host's class of this name: what blocks share: their properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public static class Properties {
		/** How long the block takes to break; 0 breaks at once. */
		public float destroyTime;

		/** The sounds of the block's material. */
		public net.minecraft.world.level.block.SoundType soundType = net.minecraft.world.level.block.SoundType.STONE;
		public boolean occludes = true;

		public static Properties of() {
			return new Properties();
		}

		public Properties strength(float destroyTime) {
			this.destroyTime = destroyTime;
			return this;
		}

		public Properties noOcclusion() {
			occludes = false;
			return this;
		}
	}
}
