/** Stand-in of Minecraft's ChestMenu. */
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;

public class ChestMenu extends AbstractContainerMenu {
	/**
	 * Minecraft calls container.startOpen here; this stub doesn't.
	 */
	public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
		for (int i = 0; i < rows * 9; i++) slots.add(new Slot(container, i, 0, 0));
		for (int i = 0; i < 36; i++) slots.add(new Slot(inventory, (i + 9) % 36, 0, 0));
	}
}
