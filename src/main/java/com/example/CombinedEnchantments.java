package com.example;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Levels that add up: Sharpness 2 + Sharpness 3 act as Sharpness 5 while each part stays its own
 * claim. The parts live in custom data "uniqueenchants_levels" (enchantment id -> int array).
 */
public final class CombinedEnchantments {
	private static int sum(Set<Integer> levels) { return levels.stream().mapToInt(Integer::intValue).sum(); }

	/**
	 * Same rule as WorldIndex: the saved levels, kept to 1..255 and distinct, count only when
	 * their sum (capped at 255) is the actual level; otherwise the actual level is the one part.
	 */
	public static Map<Holder<Enchantment>, SortedSet<Integer>> parts(ItemStack stack) {
		ItemEnchantments actual = EnchantmentHelper.getEnchantmentsForCrafting(stack); Map<Holder<Enchantment>, SortedSet<Integer>> parts = new LinkedHashMap<>();
		CompoundTag saved = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompoundOrEmpty("uniqueenchants_levels");
		for (Holder<Enchantment> enchantment : actual.keySet()) {
			int level = actual.getLevel(enchantment); SortedSet<Integer> levels = new TreeSet<>();
			for (int part : saved.getIntArray(UniqueEnchants.key(enchantment)).orElse(new int[0])) if (part > 0 && part <= 255) levels.add(part);
			if (levels.isEmpty() || Math.min(255, sum(levels)) != level) { levels.clear(); levels.add(level); }
			parts.put(enchantment, levels);
		}
		return parts;
	}

	public static Set<String> claims(ItemStack stack) { Set<String> claims = new TreeSet<>(); parts(stack).forEach((e, levels) -> levels.forEach(level -> claims.add(UniqueEnchants.key(e) + "#" + level))); return claims; }
	public static boolean overlaps(ItemStack a, ItemStack b) { return !Collections.disjoint(claims(a), claims(b)); }

	/** A level already among the parts changes nothing. On a book the stored enchantments change. */
	public static void add(ItemStack stack, Holder<Enchantment> enchantment, int level) {
		SortedSet<Integer> levels = parts(stack).getOrDefault(enchantment, new TreeSet<>()); levels.add(level); int total = Math.min(255, sum(levels));
		EnchantmentHelper.updateEnchantments(stack, enchantments -> enchantments.set(enchantment, total));
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> { CompoundTag saved = t.getCompoundOrEmpty("uniqueenchants_levels"); saved.putIntArray(UniqueEnchants.key(enchantment), levels.stream().mapToInt(Integer::intValue).toArray()); t.put("uniqueenchants_levels", saved); });
	}

	public static void merge(ItemStack target, ItemStack source) { parts(source).forEach((e, levels) -> levels.forEach(level -> add(target, e, level))); }
}
