/** Stand-in of Minecraft's ByteArrayTag. */
package net.minecraft.nbt;

import java.util.Arrays;

public record ByteArrayTag(byte[] value) implements Tag {
	public ByteArrayTag copy() { return new ByteArrayTag(value.clone()); }
	public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(value, t.value); }
	public int hashCode() { return Arrays.hashCode(value); }
	/**
	 * Plain Arrays.toString text here, not Minecraft's SNBT.
	 */
	public String toString() { return Arrays.toString(value); }
}
