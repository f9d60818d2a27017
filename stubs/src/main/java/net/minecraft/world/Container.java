/** Stand-in of Minecraft's Container. */
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
	int getContainerSize(); boolean isEmpty(); ItemStack getItem(int slot); ItemStack removeItem(int slot, int amount); ItemStack removeItemNoUpdate(int slot); void setItem(int slot, ItemStack stack); void clearContent();
	/**
	 * Abstract in Minecraft; a no-op default here.
	 */
	default void setChanged() {}
}
