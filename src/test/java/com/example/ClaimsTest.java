/*
 * Exercises the enchantment ledger through crafting, moving and breaking items, and through the
 * anvil. Combined levels keep separate claims under one token and are listed in the tooltip. A
 * claim held elsewhere blocks an anvil result, and never-acquired finds are stripped. A dragon egg
 * applies the ban enchantment once, and that claim is global.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.inventory.*;
import org.junit.jupiter.api.*;
import net.minecraft.world.item.*;

class ClaimsTest extends HostTest {
	/**
	 * Unlike stack() alone, the result goes through onCraftedBy, which is how these tests make
	 * stacks that hold claims.
	 */
	ItemStack crafted(Item item, Object... enchantments) { ItemStack stack = stack(item, enchantments); stack.onCraftedBy(player, 1); return stack; }
	/**
	 * Slot 0 takes the base and slot 1 the addition; the test then reads the result from slot 2.
	 */
	AnvilMenu anvil(ItemStack base, ItemStack addition) { AnvilMenu menu = new AnvilMenu(1, player.getInventory()); menu.getSlot(0).set(base); menu.getSlot(1).set(addition); return menu; }
	/**
	 * Asserts the result can be picked up, shift-clicks it into the inventory, and then takes it
	 * out of slot 0.
	 */
	ItemStack take(AnvilMenu menu) { assertTrue(menu.getSlot(2).mayPickup(player)); menu.quickMoveStack(player, 2); return player.getInventory().removeItemNoUpdate(0); }
	List<String> tooltip(ItemStack stack) { return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList(); }

	@Test void claimsFollowCraftedMovedAndDestroyedItems() {
		// A zero-count copy, an inventory add, a container remove and a throw keep the sword's claim; a break frees it.
		ItemStack first = crafted(Items.DIAMOND_SWORD, "loyalty", 1), held = first.copy(); first.copyWithCount(0); player.getInventory().add(first); ItemStack moved = player.getInventory().removeItem(0, 1); moved.releaseUsing(level, player, 0); assertTrue(moved.isEmpty());
		// A second crafted Loyalty 1 sword finds the claim already taken, so the ledger still
		// names the first sword's token.
		crafted(Items.DIAMOND_SWORD, "loyalty", 1); assertEquals(UniqueEnchants.token(held), UniqueEnchants.LEDGER.snapshot().get("minecraft:loyalty#1"));
		// held is a copy that shares the first sword's token, so breaking it releases the claim.
		held.hurtAndBreak(9999, player, InteractionHand.MAIN_HAND); assertTrue(UniqueEnchants.LEDGER.available("minecraft:loyalty#1"));
	}

	@Test void anvilCombinesLevelsAndTheTooltipShowsTheParts() {
		// Sharpness 2 plus Sharpness 3 costs one level here.
		player.giveExperienceLevels(3); AnvilMenu menu = anvil(crafted(Items.DIAMOND_SWORD, "sharpness", 2), crafted(Items.DIAMOND_SWORD, "sharpness", 3)); assertEquals(1, menu.getCost());
		// Taking the result spends one of the three levels and uses up the addition; the sword
		// then acts at 2 + 3 = 5.
		ItemStack output = take(menu); assertEquals(5, output.getEnchantments().getLevel(enchantment("sharpness"))); assertEquals(2, player.experienceLevel); assertTrue(menu.getSlot(1).getItem().isEmpty());
		// Both parts are separate ledger entries, and the output's single token owns both of them.
		assertEquals(List.of("minecraft:sharpness#2", "minecraft:sharpness#3"), List.copyOf(UniqueEnchants.LEDGER.snapshot().keySet())); assertEquals(List.of(UniqueEnchants.token(output)), UniqueEnchants.LEDGER.snapshot().values().stream().distinct().toList());
		// A plain Sharpness III stack gets no combined-effect line.
		assertEquals(List.of("Diamond Sword", "Sharpness II", "Sharpness III", "Combined effect: Sharpness V"), tooltip(output)); assertEquals(List.of("Diamond Sword", "Sharpness III"), tooltip(stack(Items.DIAMOND_SWORD, "sharpness", 3)));
	}

	@Test void anvilRules() {
		// A claim held by another item gives no result.
		crafted(Items.DIAMOND_SWORD, "sharpness", 1); assertTrue(anvil(crafted(Items.DIAMOND_SWORD, "sharpness", 1), crafted(Items.ENCHANTED_BOOK, "unbreaking", 1)).getSlot(2).getItem().isEmpty());
		// The found sword was never crafted, so just placing it in the anvil strips its Smite.
		ItemStack found = stack(Items.DIAMOND_SWORD, "smite", 4); anvil(found, crafted(Items.ENCHANTED_BOOK, "knockback", 1)); assertTrue(found.getEnchantments().isEmpty(), "never acquired");
		// With uniqueenchants:enchantable on the base, applying the book costs 0 levels and leaves
		// the experience at 0.
		AnvilMenu free = anvil(crafted(Items.DIAMOND_SWORD, "uniqueenchants:enchantable", 1), crafted(Items.ENCHANTED_BOOK, "fire_aspect", 2)); assertEquals(0, free.getCost());
		assertEquals(2, take(free).getEnchantments().getLevel(enchantment("fire_aspect"))); assertEquals(0, player.experienceLevel);
		// A dragon egg bans one item, once; the ban claim is global.
		AnvilMenu egg = anvil(new ItemStack(Items.DIAMOND_PICKAXE), new ItemStack(Items.DRAGON_EGG, 2)); assertFalse(egg.getSlot(2).mayPickup(player)); player.giveExperienceLevels(2); ItemStack banned = take(egg);
		// Only one of the two eggs is consumed, and the ban claim is recorded under the banned
		// pickaxe's token.
		assertEquals(1, banned.getEnchantments().getLevel(enchantment("uniqueenchants:ban"))); assertEquals(1, egg.getSlot(1).getItem().getCount()); assertEquals(UniqueEnchants.token(banned), UniqueEnchants.LEDGER.snapshot().get("uniqueenchants:ban#1"));
		// While the ban claim is held, a different base gets no result, and the banned pickaxe
		// cannot be banned again.
		egg.getSlot(0).set(new ItemStack(Items.DIAMOND_SWORD)); assertTrue(egg.getSlot(2).getItem().isEmpty()); assertTrue(anvil(banned, new ItemStack(Items.DRAGON_EGG)).getSlot(2).getItem().isEmpty());
	}
}
