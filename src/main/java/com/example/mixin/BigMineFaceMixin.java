/*
 * Hooks the server's handling of block-break packets to record the face a player starts breaking.
 * The player, the position and the face are passed to BigMine before vanilla handling of the
 * action runs.
 */
package com.example.mixin;

import com.example.BigMine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayerGameMode.class)
public class BigMineFaceMixin {
	/**
	 * The game mode's own player, reached through the shadow; this is the player handed to
	 * BigMine.
	 */
	@Shadow @Final protected ServerPlayer player;

	/** Only the start of breaking names the face hit; BigMine reads it when the block breaks. */
	@Inject(method = "handleBlockBreakAction", at = @At("HEAD"))
	private void rememberFace(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face, int maxBuildHeight, int sequence, CallbackInfo ci) {
		// Abort and stop actions record nothing here, so whatever the start action stored is left
		// as it was.
		if (action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK) BigMine.rememberFace(player, pos, face);
	}
}
