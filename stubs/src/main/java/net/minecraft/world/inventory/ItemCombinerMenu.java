/** Stand-in of Minecraft's ItemCombinerMenu. */
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
	protected final Player player;
	protected final SimpleContainer inputSlots = new SimpleContainer(2) { @Override public void setChanged() { createResult(); } }, resultSlots = new SimpleContainer(1);

	protected ItemCombinerMenu(Inventory inventory) {
		player = inventory.player; slots.add(new Slot(inputSlots, 0, 0, 0)); slots.add(new Slot(inputSlots, 1, 0, 0));
		slots.add(new Slot(resultSlots, 0, 0, 0) {
			@Override public boolean mayPickup(Player player) { return ItemCombinerMenu.this.mayPickup(player, hasItem()); }
			@Override public void onTake(Player player, ItemStack stack) { ItemCombinerMenu.this.onTake(player, stack); }
		});
		for (int i = 0; i < 36; i++) slots.add(new Slot(inventory, (i + 9) % 36, 0, 0));
	}
	protected abstract boolean mayPickup(Player player, boolean hasItem);
	protected abstract void onTake(Player player, ItemStack stack);
	public abstract void createResult();
	/**
	 * Returns both inputs to the inventory without calling super.removed, which Minecraft's
	 * version calls first.
	 */
	@Override public void removed(Player player) { for (int i = 0; i < 2; i++) player.getInventory().placeItemBackInInventory(inputSlots.removeItemNoUpdate(i)); }
}
