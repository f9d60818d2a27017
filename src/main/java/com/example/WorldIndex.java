/*
 * Walks every regular file under a world folder, reads player .dat files and region or entity .mca
 * chunks, and rebuilds the map from each enchantment claim to the owner token holding it. The
 * recursive visit does the work on the NBT: it strips enchantments from unacquired non-book items,
 * marks qualifying enchanted items as acquired, gives each stack a unique owner token and records
 * candidate tokens per claim. It returns whether it changed anything, and only changed data is
 * backed up once and rewritten through a temp file. The candidates, visitedStores and
 * physicalTokens sets live for one index call across all files, so the sorted file order decides
 * which copy keeps a duplicated token and which token is first for a claim.
 */
package com.example;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.storage.RegionFile;
import net.minecraft.world.level.chunk.storage.RegionStorageInfo;

import org.slf4j.LoggerFactory;

/**
 * One instance holds the state of a single indexing pass and is discarded afterwards.
 */
public final class WorldIndex {
	/**
	 * Maps a claim string "enchantment#level" to the owner tokens found for it, in the order they
	 * were found.
	 */
	private final Map<String, List<String>> candidates = new TreeMap<>();
	/**
	 * Set by index before any visit, because storage references are resolved against it.
	 */
	private Path root;
	/**
	 * Storage ids already opened this pass, so a store reached from several places, or from inside
	 * itself, is read and rewritten at most once.
	 */
	private final Set<String> visitedStores = new HashSet<>();
	/**
	 * Tokens already seen on a stack this pass; a later stack with the same token gets a fresh
	 * one.
	 */
	private final Set<String> physicalTokens = new HashSet<>();

	/**
	 * Passes the ledger's current snapshot in as previous, so owners still present in the world
	 * keep their claims, then replaces the ledger and saves it.
	 */
	public static void rebuild(MinecraftServer server, Path root) {
		UniqueEnchants.LEDGER.load(index(root, UniqueEnchants.LEDGER.snapshot()));
		UniqueEnchants.save();
	}

	public static Map<String, String> index(Path root, Map<String, String> previous) {
		WorldIndex index = new WorldIndex();
		index.root = root;
		try (Stream<Path> files = Files.walk(root)) {
			// Sorting fixes the traversal order, and with it the first-found tokens and which
			// duplicate keeps its token.
			for (Path path : files.filter(Files::isRegularFile).sorted().toList()) {
				String folder = path.getParent().getFileName().toString();
				String name = path.getFileName().toString();
				if ((folder.equals("playerdata") || folder.equals("data") && path.getParent().getParent().getFileName().toString().equals("players"))
						&& name.endsWith(".dat")) {
					CompoundTag tag = NbtIo.readCompressed(path, NbtAccounter.unlimitedHeap());
					if (index.visitPlayer(tag)) {
						// An existing backup is never overwritten, so it keeps the file as it was
						// before the first indexing that changed it.
						Path backup = path.resolveSibling(name + ".uniqueenchants-backup");
						if (!Files.exists(backup)) Files.copy(path, backup);
						// Writing to a temp file and moving it over the original means a failed
						// write never leaves a truncated player file.
						Path temp = path.resolveSibling(name + ".uniqueenchants-tmp");
						NbtIo.writeCompressed(tag, temp);
						Files.move(temp, path, StandardCopyOption.REPLACE_EXISTING);
					}
				} else if ((folder.equals("region") || folder.equals("entities")) && name.matches("r\\.-?\\d+\\.-?\\d+\\.mca")) {
					String[] parts = name.split("\\.");
					int rx = Integer.parseInt(parts[1]), rz = Integer.parseInt(parts[2]);
					try (RegionFile region = new RegionFile(new RegionStorageInfo("uniqueenchants-index", Level.OVERWORLD, folder), path, path.getParent(), true)) {
						boolean backedUp = false;
						for (int x = 0; x < 32; x++) for (int z = 0; z < 32; z++) {
							ChunkPos pos = new ChunkPos(rx * 32 + x, rz * 32 + z);
							if (!region.hasChunk(pos)) continue;
							CompoundTag tag;
							try (DataInputStream in = region.getChunkDataInputStream(pos)) {
								// A chunk that reports present but yields no stream is skipped.
								if (in == null) continue;
								tag = NbtIo.read(in);
							}
							// Chunk contents are never eligible, so their items register claims
							// only if already marked acquired.
							if (index.visit(tag, 0, false)) {
								if (!backedUp) {
									region.flush();
									Path backup = path.resolveSibling(name + ".uniqueenchants-backup");
									if (!Files.exists(backup)) Files.copy(path, backup);
									backedUp = true;
								}
								// Only chunks whose tag changed are written back, each into its
								// own slot of the same region file.
								try (DataOutputStream out = region.getChunkDataOutputStream(pos)) {
									NbtIo.write(tag, out);
								}
							}
						}
					}
				}
			}
		} catch (IOException failure) {
			// Any I/O failure aborts the whole pass, so rebuild throws before load and the ledger
			// is left untouched.
			throw new IllegalStateException("Cannot index saved enchantments; refusing an incomplete uniqueness registry", failure);
		}
		Map<String, String> rebuilt = new TreeMap<>();
		index.candidates.forEach((enchantment, tokens) -> {
			String old = previous.get(enchantment);
			// If the previous owner is still among the tokens found for a claim it is kept;
			// otherwise the first token found wins. With previous "x#1"→A and candidates [B, A], A
			// stays; with previous C, B takes it.
			rebuilt.put(enchantment, tokens.contains(old) ? old : tokens.getFirst());
		});
		LoggerFactory.getLogger("uniqueenchants").info("Indexed {} physical enchanted items, {} unique enchantments", index.physicalTokens.size(), rebuilt.size());
		return rebuilt;
	}

	/**
	 * Only the top-level "Inventory" entry is eligible, so items under other keys count only if
	 * already acquired.
	 */
	private boolean visitPlayer(CompoundTag tag) {
		boolean changed = false;
		for (var entry : tag.entrySet()) changed |= visit(entry.getValue(), 1, entry.getKey().equals("Inventory"));
		return changed;
	}

	/**
	 * Returns true when this tag or anything beneath it was modified; depth beyond 256 aborts the
	 * whole index.
	 */
	private boolean visit(Tag tag, int depth, boolean eligible) {
		if (depth > 256) throw new IllegalStateException("NBT nesting too deep to index safely");
		boolean changed = false;
		if (tag instanceof CompoundTag compound) {
			// A non-empty storage id points to a separate file whose contents are indexed with the
			// same eligibility and rewritten in place when changed.
			String storeId = compound.getString("uniqueenchants_storage").orElse("");
			if (!storeId.isEmpty() && visitedStores.add(storeId)) {
				// The store id must be a UUID before it is used to build a file path.
				try {
					// A malformed id makes UUID.fromString throw IllegalArgumentException, which
					// the IOException handler below does not catch.
					UUID.fromString(storeId);
					Path file = root.resolve("uniqueenchants-storage").resolve(storeId + ".dat");
					if (Files.exists(file)) {
						CompoundTag data = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap());
						if (visit(data, depth + 1, eligible)) {
							Path temp = file.resolveSibling(storeId + ".tmp");
							NbtIo.writeCompressed(data, temp);
							Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
						}
					}
				} catch (IOException failure) { throw new IllegalStateException("Cannot index Endless Shulker", failure); }
			}
			// A stack is recognised by a namespaced id plus a components tag, and either a count
			// or the shulker box id.
			boolean item = compound.getString("id").orElse("").contains(":") && (compound.contains("count")
				|| compound.getString("id").orElse("").equals("minecraft:shulker_box")) && compound.contains("components");
			if (item) {
				var components = compound.getCompoundOrEmpty("components");
				Set<String> enchants = new TreeSet<>();
				// Because components is the same object read below, a stripped item has no
				// enchantments left and so yields no claims.
				if (!compound.getString("id").orElse("").equals("minecraft:enchanted_book")
						&& !components.getCompoundOrEmpty("minecraft:custom_data").getBoolean("uniqueenchants_acquired").orElse(false)) {
					for (String name : List.of("minecraft:enchantments", "minecraft:stored_enchantments")) {
						if (components.contains(name)) { components.remove(name); changed = true; }
					}
					CompoundTag generatedData = components.getCompoundOrEmpty("minecraft:custom_data");
					if (generatedData.contains("uniqueenchants_levels")) {
						generatedData.remove("uniqueenchants_levels");
						components.put("minecraft:custom_data", generatedData);
						changed = true;
					}
					compound.put("components", components);
				}
				// Books keep their enchantments in stored_enchantments and other items in
				// enchantments.
				String enchantComponent = compound.getString("id").orElse("").equals("minecraft:enchanted_book")
					? "minecraft:stored_enchantments" : "minecraft:enchantments";
				for (String name : List.of(enchantComponent)) {
					var value = components.getCompoundOrEmpty(name);
					// The enchantment map may sit directly in the component or be nested under
					// "levels".
					if (value.contains("levels")) value = value.getCompoundOrEmpty("levels");
					for (var entry : value.entrySet()) if (entry.getValue() instanceof NumericTag n && n.intValue() > 0) {
						var saved = components.getCompoundOrEmpty("minecraft:custom_data").getCompoundOrEmpty("uniqueenchants_levels");
						// Saved combined levels count only when they add up to the stored level.
						int[] levels = Arrays.stream(saved.getIntArray(entry.getKey()).orElse(new int[0]))
							.filter(v -> v > 0 && v <= 255).distinct().toArray();
						if (levels.length > 0 && Math.min(255, Arrays.stream(levels).sum()) == n.intValue()) {
							for (int level : levels) enchants.add(entry.getKey() + "#" + level);
						} else enchants.add(entry.getKey() + "#" + n.intValue());
					}
				}
				// Only inventory items and already acquired items take part in the registry.
				if (!enchants.isEmpty() && (eligible
						|| components.getCompoundOrEmpty("minecraft:custom_data").getBoolean("uniqueenchants_acquired").orElse(false))) {
					var data = components.getCompoundOrEmpty("minecraft:custom_data");
					String token = data.getString("uniqueenchants_owner").orElse("");
					if (!data.getBoolean("uniqueenchants_acquired").orElse(false)) {
						data.putBoolean("uniqueenchants_acquired", true);
						components.put("minecraft:custom_data", data);
						compound.put("components", components);
						changed = true;
					}
					// An empty token or one already seen on another stack is replaced with a
					// random UUID.
					if (token.isEmpty() || physicalTokens.contains(token)) {
						// A duplicated token stays with the first stack found; later copies get a new one.
						token = UUID.randomUUID().toString();
						data.putString("uniqueenchants_owner", token);
						components.put("minecraft:custom_data", data);
						compound.put("components", components);
						changed = true;
					}
					physicalTokens.add(token);
					// Expired enchanted books claim nothing.
					if (!compound.getString("id").orElse("").equals("minecraft:enchanted_book")
							|| !ChestBookTimeout.expired(token)) {
					for (String enchant : enchants) candidates.computeIfAbsent(enchant, k -> new ArrayList<>()).add(token);
					}
				}
			}
			// Subtrees under "weapon", ChannelingEffects.WEAPON, "Offers" and "offers" are neither
			// indexed nor modified.
			for (var entry : compound.entrySet()) if (!entry.getKey().equals("weapon") && !entry.getKey().equals(ChannelingEffects.WEAPON)
					&& !entry.getKey().equals("Offers") && !entry.getKey().equals("offers")) changed |= visit(entry.getValue(), depth + 1, eligible);
		} else if (tag instanceof ListTag list) for (Tag child : list) changed |= visit(child, depth + 1, eligible);
		return changed;
	}

}
