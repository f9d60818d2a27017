/** Stand-in of Minecraft's Tag. */
package net.minecraft.nbt;

public interface Tag {
	default Tag copy() { return this; }
}
