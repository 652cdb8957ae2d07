// Stand-in for the host's class of this name: the entries of a tag, as holders.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
	/** size */
	int m_203632_();

	/** The entries of one named tag. */
	final class Named<T> implements HolderSet<T> {
		private final List<Holder<T>> holders;

		Named(List<Holder<T>> holders) {
			this.holders = holders;
		}

		@Override
		public int m_203632_() {
			return holders.size();
		}

		@Override
		public Iterator<Holder<T>> iterator() {
			return holders.iterator();
		}
	}
}
