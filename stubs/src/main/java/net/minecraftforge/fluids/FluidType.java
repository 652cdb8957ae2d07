// Stand-in for the host's class of this name: what a Forge fluid is like; on the client it takes its render properties when made.
package net.minecraftforge.fluids;

import java.util.function.Consumer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class FluidType {
	private IClientFluidTypeExtensions renderProperties = IClientFluidTypeExtensions.DEFAULT;

	public FluidType(Properties properties) {
		if (FMLEnvironment.dist == Dist.CLIENT) {
			initializeClient(ext -> renderProperties = ext);
		}
	}

	/** Hands the client render properties of the type to the consumer. */
	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
	}

	public IClientFluidTypeExtensions getRenderPropertiesInternal() {
		return renderProperties;
	}

	public static final class Properties {
		public static Properties create() {
			return new Properties();
		}
	}
}
