// Stand-in for the host's computers: call a peripheral's Lua functions; main-thread ones run at the next server tick.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

public final class Computer {
	private static final List<Runnable> MAIN_THREAD = new ArrayList<>();

	private Computer() {
	}

	/**
	 * Calls the peripheral's Lua function with the Lua arguments (numbers are converted to the parameter type).
	 * The result completes at once, or, for a main-thread function, when the server next ticks; a Lua error
	 * completes it exceptionally.
	 */
	public static CompletableFuture<Object> call(IPeripheral peripheral, String function, Object... args) {
		for (Method m : peripheral.getClass().getMethods()) {
			LuaFunction lua = m.getAnnotation(LuaFunction.class);
			if (lua == null || !m.getName().equals(function) || m.getParameterCount() != args.length) continue;
			Object[] params = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				Class<?> type = m.getParameterTypes()[i];
				params[i] = args[i] instanceof Number n ? (type == int.class ? (Object) n.intValue() : (Object) n.doubleValue()) : args[i];
			}
			CompletableFuture<Object> result = new CompletableFuture<>();
			Runnable run = () -> {
				try {
					m.setAccessible(true);
					result.complete(m.invoke(peripheral, params));
				} catch (InvocationTargetException e) {
					result.completeExceptionally(e.getCause());
				} catch (IllegalAccessException e) {
					result.completeExceptionally(e);
				}
			};
			if (lua.mainThread()) {
				MAIN_THREAD.add(run);
			} else {
				run.run();
			}
			return result;
		}
		throw new IllegalArgumentException("No such method " + function);
	}

	/** Runs the main-thread calls queued since the last server tick. */
	static void runMainThreadCalls() {
		List<Runnable> calls = new ArrayList<>(MAIN_THREAD);
		MAIN_THREAD.clear();
		calls.forEach(Runnable::run);
	}
}
