package com.example;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class EfficiencyEffects {
	/**
	 * Each Efficiency level of the effective stack takes 10% off, counting at most 5 levels: 600
	 * ticks with Efficiency 3 give 420, and the cooldown never drops below half.
	 */
	public static int cooldown(int ticks, ItemStack stack, Player player) {
		ItemEnchantments enchantments = EnchantmentHelper.getEnchantmentsForCrafting(OffhandSupport.effective(stack, player));
		int level = enchantments.keySet().stream().filter(e -> e.is(Enchantments.EFFICIENCY)).mapToInt(enchantments::getLevel).sum();
		return ticks * (10 - Math.min(5, level)) / 10;
	}
}
