package com.example;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** An infinite consumable is not used up; it goes on the player's item cooldown instead. */
public final class InfinityCooldown {
	/** Base cooldown in ticks (30 seconds), before EfficiencyEffects shortens it. */
	private static final int COOLDOWN = 600;

	public static boolean infinite(Player player, ItemStack stack) { return ItemActions.has(OffhandSupport.effective(stack, player), "infinity"); }
	public static void start(Player player, ItemStack stack) { player.getCooldowns().addCooldown(stack, EfficiencyEffects.cooldown(COOLDOWN, stack, player)); }
	public static boolean blocked(Player player, ItemStack stack) { return infinite(player, stack) && player.getCooldowns().isOnCooldown(stack); }
}
