/*
 * Passes each hit that a living entity actually took, with its damage source and weapon, to
 * ChannelingEffects.melee once vanilla damage handling has finished.
 */
package com.example.mixin;

import com.example.ChannelingEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class ChannelingMeleeMixin {
	/** Only a hit that went through can call down a bolt. */
	@Inject(method = "hurtServer", at = @At("RETURN"))
	private void melee(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
		// getWeaponItem goes through DamageSourceMixin, so a weapon set on the source is preferred
		// over the vanilla one.
		if (cir.getReturnValue()) ChannelingEffects.melee(level, (LivingEntity) (Object) this, source, source.getWeaponItem());
	}
}
