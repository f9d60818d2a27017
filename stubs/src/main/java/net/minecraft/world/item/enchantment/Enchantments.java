/** Stand-in of Minecraft's Enchantments. */
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Enchantments {
	/**
	 * Minecraft defines many more keys.
	 */
	public static final ResourceKey<Enchantment> EFFICIENCY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("efficiency"));
}
