/** Stand-in of Minecraft's DoubleTag. */
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
	public Number box() { return value; }
	public String toString() { return value + "d"; }
}
