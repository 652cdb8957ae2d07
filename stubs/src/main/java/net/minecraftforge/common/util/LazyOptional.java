// Stand-in for the host's class of this name: a capability value that may go away; holders are told when it does.
package net.minecraftforge.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class LazyOptional<T> {
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
	private Supplier<T> supplier;
	private T value;
	private final List<NonNullConsumer<LazyOptional<T>>> listeners = new ArrayList<>();

	private LazyOptional(Supplier<T> supplier) {
		this.supplier = supplier;
	}

	public static <T> LazyOptional<T> of(Supplier<T> supplier) {
		return new LazyOptional<>(supplier);
	}

	@SuppressWarnings("unchecked")
	public static <T> LazyOptional<T> empty() {
		return (LazyOptional<T>) EMPTY;
	}

	public boolean isPresent() {
		return supplier != null;
	}

	private T get() {
		if (value == null && supplier != null) value = supplier.get();
		return value;
	}

	public T orElse(T other) {
		return isPresent() ? get() : other;
	}


	@SuppressWarnings("unchecked")
	public <X> LazyOptional<X> cast() {
		return (LazyOptional<X>) this;
	}

	/** Called once when this value is invalidated. */
	public void addListener(NonNullConsumer<LazyOptional<T>> listener) {
		if (isPresent()) listeners.add(listener);
		else listener.accept(this);
	}

	public void invalidate() {
		if (this == EMPTY || supplier == null) return;
		supplier = null;
		value = null;
		listeners.forEach(l -> l.accept(this));
		listeners.clear();
	}
}
