// Stand-in for the host's class of this name: runs side-specific code only on its side.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class DistExecutor {
	private DistExecutor() {
	}

	/** Runs the code when the game runs on that side. */
	public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
		if (FMLEnvironment.dist == dist) toRun.get().run();
	}

	public static <T> T unsafeRunForDist(Supplier<Callable<T>> clientTarget, Supplier<Callable<T>> serverTarget) {
		try {
			return (FMLEnvironment.dist.isClient() ? clientTarget : serverTarget).get().call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
