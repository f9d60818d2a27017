/** Stand-in of Minecraft's LongArrayTag. */
package net.minecraft.nbt;

import java.util.Arrays;

public record LongArrayTag(long[] value) implements Tag {
	public LongArrayTag copy() { return new LongArrayTag(value.clone()); }
	public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(value, t.value); }
	public int hashCode() { return Arrays.hashCode(value); }
	/**
	 * Plain Arrays.toString text, not Minecraft's SNBT.
	 */
	public String toString() { return Arrays.toString(value); }
}
