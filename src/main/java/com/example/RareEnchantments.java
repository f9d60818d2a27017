/*
 * Checks whether a stack carries a given enchantment, matching by registry key and ignoring its
 * level.
 */
package com.example;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class RareEnchantments {
	/**
	 * getEnchantmentsForCrafting reads the stored enchantments on an enchanted book and the
	 * regular ones on other items, so books count too.
	 */
	public static boolean has(ItemStack stack, ResourceKey<Enchantment> key) { return EnchantmentHelper.getEnchantmentsForCrafting(stack).keySet().stream().anyMatch(e -> e.is(key)); }
}
