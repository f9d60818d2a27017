/** Stand-in of Minecraft's ByteTag. */
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
	public static ByteTag valueOf(byte v) { return new ByteTag(v); }
	public Number box() { return value; }
	public String toString() { return value + "b"; }
}
