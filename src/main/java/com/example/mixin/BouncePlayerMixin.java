/*
 * Stores two per-player values for BounceBack, a cooldown and a used flag, exposed through the
 * BounceBack.State accessors and written to and read from the player's save data.
 */
package com.example.mixin;

import com.example.BounceBack;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class BouncePlayerMixin implements BounceBack.State {
	@Unique private long uniqueBounceCooldown;
	@Unique private boolean uniqueBounceUsed;

	@Override public long uniqueenchants$bounceCooldown() { return uniqueBounceCooldown; }
	@Override public void uniqueenchants$bounceCooldown(long value) { uniqueBounceCooldown = value; }
	@Override public boolean uniqueenchants$bounceUsed() { return uniqueBounceUsed; }
	@Override public void uniqueenchants$bounceUsed(boolean value) { uniqueBounceUsed = value; }

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void save(ValueOutput out, CallbackInfo ci) {
		out.putLong("uniqueenchants_bounce_cooldown", uniqueBounceCooldown);
		out.putBoolean("uniqueenchants_bounce_used", uniqueBounceUsed);
	}

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void load(ValueInput in, CallbackInfo ci) {
		// Missing keys load as no cooldown and not used.
		uniqueBounceCooldown = in.getLongOr("uniqueenchants_bounce_cooldown", 0L);
		uniqueBounceUsed = in.getBooleanOr("uniqueenchants_bounce_used", false);
	}
}
