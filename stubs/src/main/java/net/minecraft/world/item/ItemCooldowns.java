/** Stand-in of Minecraft's ItemCooldowns. */
package net.minecraft.world.item;

import java.util.*;

public class ItemCooldowns {
	/**
	 * Keyed by item, not Minecraft's cooldown groups.
	 */
	private final Map<Item, Integer> ends = new HashMap<>();
	private int tickCount;

	public void addCooldown(ItemStack stack, int ticks) { ends.put(stack.getItem(), tickCount + ticks); }
	public boolean isOnCooldown(ItemStack stack) { return ends.getOrDefault(stack.getItem(), 0) > tickCount; }
	public void tick() { tickCount++; ends.values().removeIf(end -> end <= tickCount); }
}
