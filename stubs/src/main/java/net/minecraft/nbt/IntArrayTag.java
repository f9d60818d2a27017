/** Stand-in of Minecraft's IntArrayTag. */
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] value) implements Tag {
	public IntArrayTag copy() { return new IntArrayTag(value.clone()); }
	public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(value, t.value); }
	public int hashCode() { return Arrays.hashCode(value); }
	/**
	 * Plain Arrays.toString text, not Minecraft's SNBT.
	 */
	public String toString() { return Arrays.toString(value); }
}
