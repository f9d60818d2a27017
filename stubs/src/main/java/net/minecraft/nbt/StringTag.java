/** Stand-in of Minecraft's StringTag. */
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
	public static StringTag valueOf(String v) { return new StringTag(v); }
	/**
	 * Unlike Minecraft, no escaping.
	 */
	public String toString() { return '"' + value + '"'; }
}
