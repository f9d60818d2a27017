/*
 * When a ServerPlayer is rebuilt from an old one, copies the bounce cooldown across and always
 * marks the bounce as used, whatever the all flag says.
 */
package com.example.mixin;

import com.example.BounceBack;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public class BounceRespawnMixin {
	@Inject(method = "restoreFrom", at = @At("TAIL"))
	private void restore(ServerPlayer old, boolean all, CallbackInfo ci) {
		BounceBack.State state = (BounceBack.State)this;
		state.uniqueenchants$bounceCooldown(((BounceBack.State)old).uniqueenchants$bounceCooldown());
		state.uniqueenchants$bounceUsed(true);
	}
}
