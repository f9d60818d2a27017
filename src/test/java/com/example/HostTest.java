package com.example;

import java.nio.file.*;
import com.mojang.authlib.*;
import java.util.*;
import net.fabricmc.loader.standin.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.server.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.enchantment.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.*;

/** Starts the mod as Fabric does, then a stand-in server on a fresh world folder, on the test's thread, with one player. */
abstract class HostTest {
	@TempDir Path world;
	MinecraftServer server;
	ServerLevel level;
	ServerPlayer player;

	@BeforeEach void start() { FabricLauncher.startMain(); server = new MinecraftServer(world); server.startServer(); level = server.overworld(); player = player("steve"); }

	ServerPlayer player(String name) { ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)); server.getPlayerList().placeNewPlayer(player); return player; }
	static Holder<Enchantment> enchantment(String id) { return RegistryAccess.INSTANCE.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(id))); }
	/** An item with enchantment id, level pairs. */
	static ItemStack stack(Item item, Object... enchantments) { ItemStack stack = new ItemStack(item); for (int i = 0; i < enchantments.length; i += 2) stack.enchant(enchantment((String)enchantments[i]), (Integer)enchantments[i + 1]); return stack; }
	void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }
	String overlay(ServerPlayer player) { return player.connection.sent.stream().filter(p -> p instanceof ClientboundSetActionBarTextPacket).map(p -> ((ClientboundSetActionBarTextPacket)p).text().getString()).reduce((a, b) -> b).orElse(""); }
	/** Saves the entity and loads the save into the fresh one, as the game does across a restart. */
	static <T extends Entity> T reload(Entity entity, T fresh) { TagValueOutput out = TagValueOutput.createWithoutContext(ProblemReporter.DISCARDING); entity.saveWithoutId(out); fresh.load(TagValueInput.create(ProblemReporter.DISCARDING, RegistryAccess.INSTANCE, out.buildResult())); return fresh; }
}
