/** Stand-in of Minecraft's Consumable component. */
package net.minecraft.world.item.component;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public record Consumable(float consumeSeconds) {
	public int consumeTicks() { return (int)(consumeSeconds * 20); }
	/**
	 * Minecraft also feeds; this only shrinks.
	 */
	public ItemStack onConsume(LivingEntity entity, ItemStack stack) { stack.consume(1, entity); return stack; }
}
