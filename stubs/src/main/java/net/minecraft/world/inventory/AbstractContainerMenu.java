/** Stand-in of Minecraft's AbstractContainerMenu. */
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();

	public Slot getSlot(int index) { return slots.get(index); }
	/**
	 * Does nothing here, unlike Minecraft, which syncs changed slots to the client.
	 */
	public void broadcastChanges() {}
	public void removed(Player player) {}

	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index); if (slot.container == player.getInventory() || !slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem(), moved = stack.copy(); player.getInventory().add(stack);
		if (stack.getCount() == moved.getCount()) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.set(ItemStack.EMPTY); else slot.setChanged();
		slot.onTake(player, stack); return moved;
	}
}
