/** Stand-in of Minecraft's SimpleContainer. */
package net.minecraft.world;

import net.minecraft.core.*;
import net.minecraft.world.item.*;

public class SimpleContainer implements Container {
	private final NonNullList<ItemStack> items;

	public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }
	public NonNullList<ItemStack> getItems() { return items; }
	public int getContainerSize() { return items.size(); }
	public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
	public ItemStack getItem(int slot) { return items.get(slot); }
	public ItemStack removeItem(int slot, int amount) { ItemStack stack = amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY; if (!stack.isEmpty()) setChanged(); return stack; }
	public ItemStack removeItemNoUpdate(int slot) { return items.set(slot, ItemStack.EMPTY); }
	/**
	 * setChanged is the empty Container default here, while Minecraft's SimpleContainer notifies
	 * its listeners.
	 */
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
	public void clearContent() { items.clear(); setChanged(); }
}
