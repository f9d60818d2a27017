/*
 * Writes saved worlds by hand, with player files under playerdata and a region file whose chest
 * holds items. It then runs the index, either through Main's start command or by calling
 * WorldIndex directly, and reads the rewritten files back. item encodes a stack with custom data
 * as the game saves it, and levels builds the per-enchantment level arrays. data and owner read
 * results back from player slots and from the ledger file. The tests cover the console summary,
 * which item keeps an owner, backups, items removed from chests, and the expiry times in the
 * chest-book file.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.server.*;
import net.minecraft.world.item.component.*;
import org.junit.jupiter.api.Test;
import net.minecraft.nbt.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.chunk.storage.*;

class WorldIndexTest extends HostTest {
	/** An item as the game saves it, with custom data from the key, value pairs. */
	static CompoundTag item(Item item, String enchantment, int level, Object... data) {
		// Values that are not tags are stored as string tags, so owner names can be passed as
		// strings and flags as ready-made tags.
		ItemStack stack = stack(item, enchantment, level); CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> { for (int i = 0; i < data.length; i += 2) t.put((String)data[i], data[i + 1] instanceof Tag tag ? tag : StringTag.valueOf((String)data[i + 1])); });
		return (CompoundTag)ItemStack.CODEC.encode(stack);
	}
	/**
	 * levels(2, 3) gives a compound whose minecraft:sharpness entry is the int array [2, 3].
	 */
	static CompoundTag levels(int... levels) { CompoundTag parts = new CompoundTag(); parts.putIntArray("minecraft:sharpness", levels); return parts; }
	Path playerFile(String name, CompoundTag... items) throws Exception {
		CompoundTag player = new CompoundTag(); ListTag inventory = new ListTag(); inventory.addAll(List.of(items)); player.put("Inventory", inventory); Path file = world.resolve("playerdata/" + name + ".dat");
		Files.createDirectories(file.getParent()); NbtIo.writeCompressed(player, file); return file;
	}
	/**
	 * Goes through components to minecraft:custom_data of one saved inventory entry; either level,
	 * if missing, gives an empty compound.
	 */
	static CompoundTag data(Path file, int slot) throws Exception { return ((CompoundTag)NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getListOrEmpty("Inventory").get(slot)).getCompoundOrEmpty("components").getCompoundOrEmpty("minecraft:custom_data"); }
	RegionFile region() throws IOException { return new RegionFile(new RegionStorageInfo("test", Level.OVERWORLD, "chunk"), world.resolve("region/r.0.0.mca"), world.resolve("region"), true); }
	/**
	 * Captures System.err while Main runs on the world folder, restores it even if Main throws,
	 * and returns what was printed.
	 */
	String startCommand() throws Exception { PrintStream err = System.err; var log = new ByteArrayOutputStream(); System.setErr(new PrintStream(log, true)); try { Main.main(new String[] {world.toString()}); } finally { System.setErr(err); } return log.toString(); }
	/**
	 * The ledger maps id#level to an owner name; this reads the owner of sharpness 3.
	 */
	String owner() throws Exception { return NbtIo.readCompressed(world.resolve("uniqueenchants-ledger.dat"), NbtAccounter.unlimitedHeap()).getString("minecraft:sharpness#3").orElseThrow(); }

	@Test void startIndexesTheSavedWorld() throws Exception {
		// Player a holds two identical acquired sharpness 3 swords owned by first; player b has an
		// empty inventory.
		CompoundTag sword = item(Items.DIAMOND_SWORD, "sharpness", 3, "uniqueenchants_acquired", ByteTag.valueOf((byte)1), "uniqueenchants_owner", "first"); Path a = playerFile("a", sword, sword.copy()); playerFile("b");
		// The chest in chunk 0, 0 holds a smite 5 sword and a knockback book.
		CompoundTag chest = new CompoundTag(), chunk = new CompoundTag(); ListTag items = new ListTag(), entities = new ListTag(); items.add(item(Items.DIAMOND_SWORD, "smite", 5)); items.add(item(Items.ENCHANTED_BOOK, "knockback", 1));
		chest.put("Items", items); entities.add(chest); chunk.put("block_entities", entities); Files.createDirectories(world.resolve("region"));
		try (RegionFile region = region(); DataOutputStream out = region.getChunkDataOutputStream(new ChunkPos(0, 0))) { NbtIo.write(chunk, out); }
		// The first sword keeps its owner, and the ledger records first for sharpness 3.
		assertTrue(startCommand().contains("Indexed 2 physical enchanted items, 1 unique enchantments")); assertEquals("first", data(a, 0).getString("uniqueenchants_owner").orElseThrow()); assertEquals("first", owner());
		// The duplicate stays acquired, but it is given an owner other than first.
		assertTrue(data(a, 1).getBoolean("uniqueenchants_acquired").orElseThrow()); assertNotEquals("first", data(a, 1).getString("uniqueenchants_owner").orElseThrow());
		// Each rewritten file gets a backup beside it.
		assertTrue(Files.exists(world.resolve("playerdata/a.dat.uniqueenchants-backup")) && Files.exists(world.resolve("region/r.0.0.mca.uniqueenchants-backup")));
		// The smite sword is removed from the chest, and the knockback book stays.
		try (RegionFile region = region(); var in = region.getChunkDataInputStream(new ChunkPos(0, 0))) { String saved = NbtIo.read(in).toString(); assertFalse(saved.contains("smite")); assertTrue(saved.contains("knockback")); }
		// Running the start command a second time leaves the ledger owner unchanged.
		startCommand(); assertEquals("first", owner());
	}

	@Test void indexRules() throws Exception {
		// The chest-book file holds one expiry a second in the past and one a minute ahead, keyed
		// by the owner names used below.
		CompoundTag expiries = new CompoundTag(); expiries.putLong("old", System.currentTimeMillis() - 1000); expiries.putLong("new", System.currentTimeMillis() + 60000); NbtIo.writeCompressed(expiries, world.resolve("uniqueenchants-chest-books.dat"));
		Tag yes = ByteTag.valueOf((byte)1); playerFile("a", item(Items.DIAMOND_SWORD, "sharpness", 5, "uniqueenchants_acquired", yes, "uniqueenchants_levels", levels(2, 3)), item(Items.DIAMOND_SWORD, "sharpness", 4, "uniqueenchants_acquired", yes, "uniqueenchants_levels", levels(2, 3)),
			item(Items.ENCHANTED_BOOK, "power", 1, "uniqueenchants_owner", "old"), item(Items.ENCHANTED_BOOK, "power", 2, "uniqueenchants_owner", "new"), item(Items.ENCHANTED_BOOK, "looting", 1, "uniqueenchants_owner", "x"), item(Items.ENCHANTED_BOOK, "looting", 1, "uniqueenchants_owner", "y"));
		Map<String, String> owners = WorldIndex.index(world, Map.of("minecraft:looting#1", "y", "minecraft:mending#1", "gone"));
		// Sharpness 2, 3 and 4 are claimed, but not 5. Power 1, whose owner old has expired,
		// drops, and power 2 stays with new. Looting 1 goes to y, the owner named in the given
		// map, rather than x. Mending, with no item left, is dropped.
		assertEquals(Set.of("minecraft:sharpness#2", "minecraft:sharpness#3", "minecraft:sharpness#4", "minecraft:power#2", "minecraft:looting#1"), owners.keySet()); assertEquals("new", owners.get("minecraft:power#2")); assertEquals("y", owners.get("minecraft:looting#1"));
		// A player file that is not NBT makes the whole run fail with IllegalStateException.
		Files.writeString(world.resolve("playerdata/broken.dat"), "not nbt"); assertThrows(IllegalStateException.class, () -> WorldIndex.index(world, Map.of()));
	}
}
