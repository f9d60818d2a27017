/** Stand-in of Minecraft's AnvilMenu. */
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

public class AnvilMenu extends ItemCombinerMenu {
	private final DataSlot cost = DataSlot.standalone();

	public AnvilMenu(int containerId, Inventory inventory) { super(inventory); }
	public int getCost() { return cost.get(); }
	@Override protected boolean mayPickup(Player player, boolean hasItem) { return (player.hasInfiniteMaterials() || player.experienceLevel >= cost.get()) && cost.get() > 0; }
	@Override protected void onTake(Player player, ItemStack stack) { if (!player.hasInfiniteMaterials()) player.giveExperienceLevels(-cost.get()); inputSlots.clearContent(); cost.set(0); }
	/**
	 * Builds no result, unlike Minecraft, which combines both inputs and prices it.
	 */
	@Override public void createResult() { resultSlots.setItem(0, ItemStack.EMPTY); cost.set(0); }
}
