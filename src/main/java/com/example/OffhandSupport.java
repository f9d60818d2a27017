package com.example;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class OffhandSupport {
	/** The stack itself when the offhand is empty or is this stack; else a one-item copy with the offhand's enchantments merged in. */
	public static ItemStack effective(ItemStack stack, Player player) {
		ItemStack offhand = player.getOffhandItem(); if (offhand.isEmpty() || offhand == stack) return stack;
		ItemStack copy = (stack.isEmpty() ? offhand : stack).copyWithCount(1); CombinedEnchantments.merge(copy, offhand); return copy;
	}
}
