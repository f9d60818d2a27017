/** Stand-in of Minecraft's ServerPlayerGameMode. */
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.network.protocol.game.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class ServerPlayerGameMode {
	protected final ServerPlayer player;
	private GameType gameModeForPlayer = GameType.SURVIVAL;

	public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }
	public GameType getGameModeForPlayer() { return gameModeForPlayer; }
	public boolean changeGameModeForPlayer(GameType type) { if (type == gameModeForPlayer) return false; gameModeForPlayer = type; return true; }
	public boolean isCreative() { return gameModeForPlayer == GameType.CREATIVE; }

	public void handleBlockBreakAction(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face, int maxBuildHeight, int sequence) {
		// Unlike Minecraft, starting to mine breaks the block at once, with no reach, protection
		// or hardness checks.
		if (action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) destroyBlock(pos);
	}

	public boolean destroyBlock(BlockPos pos) {
		ServerLevel level = player.level(); BlockState state = level.getBlockState(pos); if (state.isAir() || gameModeForPlayer == GameType.SPECTATOR) return false;
		BlockEntity blockEntity = level.getBlockEntity(pos); level.removeBlock(pos, false);
		ItemStack tool = player.getMainHandItem(); if (!isCreative() && !tool.isEmpty() && tool.has(DataComponents.TOOL)) tool.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
		PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity); return true;
	}
}
