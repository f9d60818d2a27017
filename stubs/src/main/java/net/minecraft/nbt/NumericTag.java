/** Stand-in of Minecraft's NumericTag. */
package net.minecraft.nbt;

public interface NumericTag extends Tag {
	Number box();
	default long longValue() { return box() instanceof Long l ? l : (long) Math.floor(doubleValue()); }
	/**
	 * Doubles beyond int range wrap, unlike Minecraft.
	 */
	default int intValue() { return (int) longValue(); }
	default byte byteValue() { return (byte) intValue(); }
	default double doubleValue() { return box().doubleValue(); }
}
