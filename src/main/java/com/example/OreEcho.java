/*
 * After a survival player breaks an ore from the echo_ores tag with the correct tool, rolls a
 * chance based on the ore_echo level of the tool returned by OffhandSupport.effective. On success
 * it breaks one random neighbouring block of the same type through the player's game mode. That
 * break fires the break events again, so a thread-local flag blocks a second echo, and nothing
 * runs during BigMine.
 */
package com.example;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class OreEcho {
	public static final ResourceKey<Enchantment> KEY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("uniqueenchants:ore_echo"));
	public static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK, Identifier.parse("uniqueenchants:echo_ores"));
	private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> false);

	public static boolean active() { return ACTIVE.get(); }
	/**
	 * Level 1 gives 0.15, level 2 gives 0.25, and level 3 or higher is capped at 0.35.
	 */
	public static float chance(int level) { return level <= 0 ? 0.0f : Math.min(level, 3) * 0.1f + 0.05f; }

	public static void register() {
		PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
			if (!(player instanceof ServerPlayer p) || active() || BigMine.active()) return;
			ItemStack tool = p.getMainHandItem(); if (p.isCreative() || p.isSpectator() || !p.isAlive() || tool.isEmpty() || !state.is(ORES) || !tool.isCorrectToolForDrops(state)) return;
			// The level is read from the tool OffhandSupport.effective returns for the player.
			int rank = OffhandSupport.effective(tool, p).getEnchantments().getLevel(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(KEY));
			if (rank > 0 && p.getRandom().nextFloat() < chance(rank)) mine(p, pos, state);
		});
	}

	private static void mine(ServerPlayer player, BlockPos origin, BlockState mined) {
		ServerLevel world = player.level(); ItemStack tool = player.getMainHandItem(); List<BlockPos> candidates = new ArrayList<>();
		// Only the six face neighbours are checked. Each must be loaded, inside the border, open
		// to the player and not spawn-protected, and be the same block. It must also be breakable,
		// free of fluid and block entities, and mineable by this tool.
		for (Direction direction : Direction.values()) { BlockPos pos = origin.relative(direction); if (!world.hasChunkAt(pos) || !world.getWorldBorder().isWithinBounds(pos) || !world.mayInteract(player, pos) || world.getServer().isUnderSpawnProtection(world, pos, player)) continue; BlockState state = world.getBlockState(pos); if (state.is(mined.getBlock()) && state.getDestroySpeed(world, pos) >= 0 && state.getFluidState().isEmpty() && world.getBlockEntity(pos) == null && tool.isCorrectToolForDrops(state)) candidates.add(pos); }
		// Guards against this break re-triggering the echo
		if (candidates.isEmpty()) return; ACTIVE.set(true); try { player.gameMode.destroyBlock(candidates.get(player.getRandom().nextInt(candidates.size()))); } finally { ACTIVE.remove(); }
	}
}
