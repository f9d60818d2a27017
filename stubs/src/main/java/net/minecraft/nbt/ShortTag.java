/** Stand-in of Minecraft's ShortTag. */
package net.minecraft.nbt;

public record ShortTag(short value) implements NumericTag {
	public Number box() { return value; }
	public String toString() { return value + "s"; }
}
