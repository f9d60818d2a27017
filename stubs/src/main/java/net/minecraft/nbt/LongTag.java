/** Stand-in of Minecraft's LongTag. */
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
	public Number box() { return value; }
	public String toString() { return value + "L"; }
}
