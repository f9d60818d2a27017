/** Stand-in of Minecraft's Inventory. */
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class Inventory implements Container {
	private static final List<EquipmentSlot> EQUIPMENT = List.of(EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND);
	public final Player player;
	private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	private int selected;

	public Inventory(Player player) { this.player = player; }
	public int getSelectedSlot() { return selected; }
	public ItemStack getSelectedItem() { return items.get(selected); }

	@Override public int getContainerSize() { return items.size() + EQUIPMENT.size(); }
	@Override public boolean isEmpty() { for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false; return true; }
	@Override public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : player.getItemBySlot(EQUIPMENT.get(slot - items.size())); }
	@Override public void setItem(int slot, ItemStack stack) { if (slot < items.size()) items.set(slot, stack); else player.setItemSlot(EQUIPMENT.get(slot - items.size()), stack); }
	@Override public ItemStack removeItem(int slot, int amount) { ItemStack stack = getItem(slot); return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount); }
	@Override public ItemStack removeItemNoUpdate(int slot) { ItemStack stack = getItem(slot); setItem(slot, ItemStack.EMPTY); return stack; }
	@Override public void clearContent() { for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY); }

	/**
	 * Only moves the whole stack into an empty slot; Minecraft first merges into matching stacks.
	 */
	public boolean add(ItemStack stack) {
		for (int i = 0; i < items.size() && !stack.isEmpty(); i++) if (items.get(i).isEmpty()) items.set(i, stack.copyAndClear());
		return stack.isEmpty();
	}
	/**
	 * What does not fit is lost here; Minecraft drops it.
	 */
	public void placeItemBackInInventory(ItemStack stack) { add(stack); }
}
