// Stand-in for the host's class of this name: small shared helpers.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Util {
	private Util() {
	}

	/** memoize: the function computed once per argument */
	public static <T, R> Function<T, R> m_143827_(Function<T, R> function) {
		Map<T, R> cache = new ConcurrentHashMap<>();
		return t -> cache.computeIfAbsent(t, function);
	}
}
