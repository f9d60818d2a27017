/** Stand-in of Minecraft's NonNullList. */
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends ArrayList<E> {
	private final E empty;

	private NonNullList(int size, E empty) { super(Collections.nCopies(size, Objects.requireNonNull(empty))); this.empty = empty; }
	/**
	 * Growable here, unlike the game's withSize list, which rejects add and remove.
	 */
	public static <E> NonNullList<E> withSize(int size, E empty) { return new NonNullList<>(size, empty); }
	public E set(int index, E value) { return super.set(index, Objects.requireNonNull(value)); }
	public void clear() { Collections.fill(this, empty); }
}
