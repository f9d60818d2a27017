/** Stand-in of Minecraft's IntTag. */
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
	public Number box() { return value; }
	public String toString() { return value + ""; }
}
