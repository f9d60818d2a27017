/*
 * Drives items through use calls, held uses and sneak toggles on the shared test player to check
 * the action modes that enchantments give. use puts the stack in hotbar slot 0 and sets sneaking
 * before calling the item's use, so a sneaking use switches the mode, shown in the action bar, and
 * a plain use acts in that mode. hold starts a plain use, ticks the server, then releases, which
 * is how charged throws and riptide are timed. thrown and read let the tests find what a use left
 * behind: tridents in the level, or items in a storage file.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.arrow.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.*;
import net.minecraft.nbt.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;

class ItemUseTest extends HostTest {
	InteractionResult use(ItemStack stack, boolean sneaking) { player.getInventory().setItem(0, stack); player.setShiftKeyDown(sneaking); return stack.use(level, player, InteractionHand.MAIN_HAND); }
	void hold(ItemStack stack, int ticks) { use(stack, false); tick(ticks); player.releaseUsingItem(); }
	/**
	 * The box runs from -99 to 99 on each axis, so a trident thrown near the origin is still found
	 * after a few ticks of flight.
	 */
	List<ThrownTrident> thrown() { return level.getEntitiesOfClass(ThrownTrident.class, new AABB(-99, -99, -99, 99, 99, 99)); }
	/**
	 * slot is the index in the saved Items list, not the item's own Slot value; the shulker test
	 * relies on entry 1 carrying Slot 5.
	 */
	static CompoundTag read(Path file, int slot) throws Exception { return (CompoundTag)NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getListOrEmpty("Items").get(slot); }

	@Test void enchantmentsGiveUseModes() {
		ItemStack sword = stack(Items.DIAMOND_SWORD, "loyalty", 1); assertEquals("throw", ItemActions.mode(sword));
		// The sword starts in throw mode, and each sneaking use moves it on, first to normal and
		// then back to throw.
		use(sword, true); assertEquals("Action: Normal", overlay(player)); use(sword, true); assertEquals("Action: Throw", overlay(player));
		// A 5-tick charge is too short and throws nothing; a 12-tick charge throws the sword, and
		// the hand is left empty.
		hold(sword, 5); assertTrue(thrown().isEmpty()); hold(sword, 12); ThrownTrident thrown = thrown().getFirst(); assertTrue(player.getMainHandItem().isEmpty());
		// The thrown sword keeps its stack, and the throw has cost it one point of durability.
		assertEquals(1, thrown.getPickupItemStackOrigin().getDamageValue());
		ItemStack trident = stack(Items.TRIDENT, "riptide", 1); use(trident, true); hold(trident, 12); assertEquals(0, player.getDeltaMovement().length(), "a dry trident does not spin");
		// With rain set, the same 12-tick hold launches the player at speed 1.5 for riptide level
		// 1 and turns on the spin attack.
		level.setWeatherParameters(0, 100, true, false); hold(trident, 12); assertEquals(1.5, player.getDeltaMovement().length(), 1e-6); assertTrue(player.isAutoSpinAttack());
		// A stick with lure casts a fishing hook on a plain use.
		assertEquals(InteractionResult.SUCCESS, use(stack(Items.STICK, "lure", 1), false)); assertNotNull(player.fishing);
		// Kickback makes a plain use start blocking, as a shield does.
		ItemStack kickback = stack(Items.DIAMOND_SWORD, "dke:kickback", 1); use(kickback, false); assertTrue(player.isBlocking()); player.releaseUsingItem();
		// Sneaking moves kickback to normal mode, and the stack loses its blocking component.
		use(kickback, true); assertEquals("normal", ItemActions.mode(kickback)); assertFalse(kickback.has(DataComponents.BLOCKS_ATTACKS));
	}

	@Test void modeRules() {
		// Mending puts mend between normal and throw, and riptide puts riptide there.
		ItemStack pick = stack(Items.DIAMOND_PICKAXE, "mending", 1); assertEquals(List.of("normal", "mend", "throw"), ItemActions.modes(pick)); assertEquals(List.of("normal", "riptide", "throw"), ItemActions.modes(stack(Items.TRIDENT, "riptide", 2)));
		// Older saved names still read; a name the stack does not offer falls back to the first mode.
		CustomData.update(DataComponents.CUSTOM_DATA, pick, t -> t.putString("uniqueenchants_action", "kast")); assertEquals("throw", ItemActions.mode(pick));
		CustomData.update(DataComponents.CUSTOM_DATA, pick, t -> t.putString("uniqueenchants_action", "fisk")); assertEquals("normal", ItemActions.mode(pick));
	}

	@Test void manualMendingRepairsWithExperience() {
		// Damage 20, and one sneaking use selects mend; with no experience, a plain use fails.
		ItemStack pick = stack(Items.DIAMOND_PICKAXE, "mending", 1); pick.setDamageValue(20); use(pick, true); assertEquals(InteractionResult.FAIL, use(pick, false));
		// Five experience points are enough to start the use, which then runs for 20 ticks.
		player.giveExperiencePoints(5); assertEquals(InteractionResult.CONSUME, use(pick, false)); tick(20);
		// The 5 points repaired 10 damage, two per point. They leave no experience, and the use
		// ends by itself.
		assertEquals(10, pick.getDamageValue()); assertEquals(0, Math.round(player.experienceProgress * player.getXpNeededForNextLevel())); assertFalse(player.isUsingItem());
		// With the pick undamaged, repair goes to the worn boots instead.
		ItemStack boots = new ItemStack(Items.IRON_BOOTS); boots.setDamageValue(6); player.setItemSlot(EquipmentSlot.FEET, boots); pick.setDamageValue(0); player.giveExperienceLevels(1);
		// After 8 ticks the boots' damage has gone from 6 to 2.
		use(pick, false); tick(8); assertEquals(2, boots.getDamageValue());
	}

	@Test void infiniteFoodGoesOnCooldownInsteadOfBeingEaten() {
		// Infinity bread and plain bread both start at 3; 40 ticks is enough to finish eating.
		ItemStack bread = stack(Items.BREAD, "infinity", 1), plain = new ItemStack(Items.BREAD, 3); bread.setCount(3); use(bread, false); tick(40);
		// The count stays 3. The bread is still on cooldown once eating ends, and can be used
		// again after 600 more ticks.
		assertEquals(3, bread.getCount()); assertEquals(InteractionResult.FAIL, use(bread, false)); tick(600); assertEquals(InteractionResult.CONSUME, use(bread, false));
		// Plain bread eaten for the same 40 ticks drops to 2, so the eat did finish.
		player.stopUsingItem(); use(plain, false); tick(40); assertEquals(2, plain.getCount());
	}

	@Test void endlessShulkerKeepsItsOwnStorage() throws Exception {
		ItemStack box = stack(Items.SHULKER_BOX, "infinity", 1); UniqueEnchants.activate(box);
		// Slots 0 and 5 of the open box menu get a stick and a book; closing the menu saves them.
		assertEquals(InteractionResult.SUCCESS, use(box, false)); player.containerMenu.getSlot(0).set(new ItemStack(Items.STICK)); player.containerMenu.getSlot(5).set(stack(Items.ENCHANTED_BOOK, "sharpness", 1)); player.closeContainer();
		// The storage file is named from the id in the box's custom data; the book in menu slot 5
		// is the second saved entry and keeps Slot 5.
		Path file = world.resolve("uniqueenchants-storage/" + box.get(DataComponents.CUSTOM_DATA).copyTag().getString("uniqueenchants_storage").orElseThrow() + ".dat"); assertEquals(5, read(file, 1).getInt("Slot").orElseThrow());
		// Reopening the same box loads the saved book back into slot 5.
		use(box, false); assertTrue(player.containerMenu.getSlot(5).getItem().is(Items.ENCHANTED_BOOK)); player.closeContainer();
		// A second infinity box gets its own storage, so its slot 0 is empty.
		use(stack(Items.SHULKER_BOX, "infinity", 1), false); assertTrue(player.containerMenu.getSlot(0).getItem().isEmpty()); player.closeContainer();
		// An index run follows the box in a player's inventory into its storage, whose book becomes acquired.
		CompoundTag playerFile = new CompoundTag(); ListTag inventory = new ListTag(); inventory.add(ItemStack.CODEC.encode(box)); playerFile.put("Inventory", inventory);
		// The index reads the player file from playerdata in the world folder and follows the box
		// stored in it.
		Files.createDirectories(world.resolve("playerdata")); NbtIo.writeCompressed(playerFile, world.resolve("playerdata/steve.dat")); WorldIndex.index(world, Map.of());
		// The flag is checked in the tag's text form, where a true byte prints as 1b.
		assertTrue(read(file, 1).toString().contains("uniqueenchants_acquired: 1b"));
		// The box put into its own store comes back when the menu closes.
		use(box, false); player.containerMenu.getSlot(1).set(player.getInventory().removeItem(0, 1)); player.closeContainer(); assertTrue(EndlessShulker.enabled(player.getMainHandItem()));
	}
}
