package com.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;

/**
 * Chest books expire: the world root's "uniqueenchants-chest-books.dat" maps a book's token to its
 * expiry in epoch milliseconds. Nothing in this mod writes it.
 */
public final class ChestBookTimeout {
	/** Read on first use for each world root, so another world started later reads its own file. */
	private static Path root;
	private static Map<String, Long> expiries = Map.of();

	/** Without a running world, or without a record, no token has expired. */
	public static boolean expired(String token) {
		Path current = UniqueEnchants.root(); if (current != null && !current.equals(root)) { expiries = read(current.resolve("uniqueenchants-chest-books.dat")); root = current; }
		Long expiry = expiries.get(token); return expiry != null && expiry <= System.currentTimeMillis();
	}

	/** An unreadable file fails the index instead of letting expired books keep their claims. */
	private static Map<String, Long> read(Path file) {
		Map<String, Long> expiries = new HashMap<>();
		try { if (Files.exists(file)) { CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()); for (String token : tag.keySet()) tag.getLong(token).ifPresent(time -> expiries.put(token, time)); } }
		catch (IOException failure) { throw new IllegalStateException("Cannot read chest book timeouts", failure); }
		return expiries;
	}
}
