/*
 * While a stack in mend mode is being used, spends experience to repair the first damaged item,
 * checking the held stack, main hand, offhand, then armour from head to feet. Use stops when
 * nothing is damaged or the player runs out of experience.
 */
package com.example;

import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ManualMending {
	public static boolean active(ItemStack stack) { return ItemActions.has(stack, "mending") && ItemActions.mode(stack).equals("mend"); }
	public static boolean eligible(ItemStack stack) { return stack.isDamaged() && active(stack); }
	private static ItemStack target(ItemStack source, Player player) { if (source.isDamaged()) return source; if (player.getMainHandItem().isDamaged()) return player.getMainHandItem(); if (player.getOffhandItem().isDamaged()) return player.getOffhandItem(); for (var slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) { ItemStack item = player.getItemBySlot(slot); if (item.isDamaged()) return item; } return ItemStack.EMPTY; }
	public static boolean eligible(ItemStack stack, Player player) { return active(stack) && !target(stack, player).isEmpty(); }
	/**
	 * Counts partial progress that rounds to at least one point, as well as whole levels.
	 */
	public static boolean hasXp(Player p) { return p.experienceLevel > 0 || Math.round(p.experienceProgress * p.getXpNeededForNextLevel()) > 0; }
	public static void tick(ItemStack stack, LivingEntity user, int remaining) {
		if (!(user instanceof Player p) || p.level().isClientSide()) return;
		if (!eligible(stack, p) || !hasXp(p)) { p.stopUsingItem(); return; }
		// Every fourth use tick (e.g. remaining 71996 means 4 elapsed) one point repairs two
		// durability, never below zero damage.
		if ((72000 - remaining) % 4 != 0) return; ItemStack repair = target(stack, p); p.giveExperiencePoints(-1); repair.setDamageValue(Math.max(0, repair.getDamageValue() - 2));
		// Checked again after spending, so use stops on the tick the last point or damage is used
		// up.
		if (!eligible(stack, p) || !hasXp(p)) p.stopUsingItem();
	}
}
