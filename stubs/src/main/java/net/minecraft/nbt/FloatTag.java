/** Stand-in of Minecraft's FloatTag. */
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
	public Number box() { return value; }
	public String toString() { return value + "f"; }
}
