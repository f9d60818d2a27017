package com.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.LoggerFactory;

/** The entrypoint and the ledger: each claim "<enchantment>#<level>" is held by at most one token. */
public final class UniqueEnchants implements ModInitializer {
	public static final Ledger LEDGER = new Ledger();
	private static final String FILE = "uniqueenchants-ledger.dat";
	/** Set at SERVER_STARTING; null before any world starts. */
	private static MinecraftServer server;

	@Override public void onInitialize() {
		BigMine.register(); OreEcho.register(); BounceBack.register();
		// Runs before players and worlds load, so the index sees the saved world as it was left.
		ServerLifecycleEvents.SERVER_STARTING.register(started -> { server = started; LEDGER.load(read(root().resolve(FILE))); WorldIndex.rebuild(started, root()); });
	}

	static Path root() { return server == null ? null : server.getWorldPath(LevelResource.ROOT); }

	/** A missing file is an empty ledger; an unreadable one stops the start. */
	private static Map<String, String> read(Path file) {
		Map<String, String> owners = new TreeMap<>();
		try { if (Files.exists(file)) { CompoundTag tag = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()); for (String claim : tag.keySet()) tag.getString(claim).filter(t -> !t.isEmpty()).ifPresent(token -> owners.put(claim, token)); } }
		catch (IOException failure) { throw new IllegalStateException("Cannot read the enchantment ledger", failure); }
		return owners;
	}

	public static void save() {
		if (server == null) return; CompoundTag tag = new CompoundTag(); LEDGER.snapshot().forEach(tag::putString);
		try { Path file = root().resolve(FILE), temp = root().resolve(FILE + ".tmp"); NbtIo.writeCompressed(tag, temp); Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING); }
		catch (IOException failure) { LoggerFactory.getLogger("uniqueenchants").error("Cannot save the enchantment ledger", failure); }
	}

	public static boolean onServerThread() { return server != null && server.isSameThread(); }
	public static String key(Holder<Enchantment> enchantment) { return enchantment.unwrapKey().map(k -> k.identifier().toString()).orElse(""); }
	private static CompoundTag data(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
	public static boolean acquired(ItemStack stack) { return data(stack).getBoolean("uniqueenchants_acquired").orElse(false); }
	public static String token(ItemStack stack) { return data(stack).getString("uniqueenchants_owner").orElse(""); }
	public static String identify(ItemStack stack) {
		String token = token(stack); if (!token.isEmpty() || stack.isEmpty()) return token;
		String fresh = UUID.randomUUID().toString(); CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putString("uniqueenchants_owner", fresh)); return fresh;
	}

	/** Claims already held by another token stay with it. */
	public static void activate(ItemStack stack) {
		if (!acquired(stack)) CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.putBoolean("uniqueenchants_acquired", true));
		String token = identify(stack); for (String claim : CombinedEnchantments.claims(stack)) if (LEDGER.available(claim)) LEDGER.claim(claim, token);
	}

	/** Raised at HEAD and lowered at RETURN of ItemStack.split, copyWithCount and copyAndClear on the server thread: a stack they empty lives on in another. */
	public static int moving;
	/** Runs on every thread from setCount and shrink; only the server's ledger changes. */
	public static void destroyed(ItemStack stack) { if (onServerThread() && moving == 0) LEDGER.move(token(stack), null); }
	public static void transfer(ItemStack from, ItemStack to) { LEDGER.move(token(from), identify(to)); }

	/** WorldIndex's rule on a live stack: a never acquired non-book loses its enchantments and saved levels. */
	public static void removeGeneratedEnchantments(ItemStack stack) {
		if (stack.isEmpty() || stack.is(Items.ENCHANTED_BOOK) || acquired(stack)) return;
		EnchantmentHelper.setEnchantments(stack, ItemEnchantments.EMPTY); stack.remove(DataComponents.STORED_ENCHANTMENTS);
		CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.remove("uniqueenchants_levels"));
	}

	/** Claim to owner token. Every change saves; load does not, WorldIndex.rebuild saves after it. */
	public static final class Ledger {
		private final Map<String, String> owners = new TreeMap<>();

		public boolean available(String claim) { return !owners.containsKey(claim); }
		public void claim(String claim, String token) { if (!token.equals(owners.put(claim, token))) save(); }
		public Map<String, String> snapshot() { return new TreeMap<>(owners); }
		public void load(Map<String, String> map) { owners.clear(); owners.putAll(map); }
		/** Moves every claim of one token to another; a null target releases them. */
		private void move(String from, String to) {
			if (from.isEmpty() || !owners.containsValue(from)) return;
			if (to == null) owners.values().removeIf(from::equals); else owners.replaceAll((claim, owner) -> owner.equals(from) ? to : owner);
			save();
		}
	}
}
