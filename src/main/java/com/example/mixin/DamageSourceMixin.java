/*
 * Adds a settable weapon to each damage source: AttackWeaponSource writes it, and getWeaponItem
 * returns it in place of the vanilla lookup.
 */
package com.example.mixin;

import com.example.AttackWeaponSource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps the weapon behind a hit; while none is set the vanilla weapon is returned. */
@Mixin(DamageSource.class)
public class DamageSourceMixin implements AttackWeaponSource {
	/**
	 * Null until a weapon is set; setting null again brings back the vanilla result.
	 */
	@Unique private ItemStack uniqueWeapon;

	@Override public void uniqueenchantsWeapon(ItemStack weapon) { uniqueWeapon = weapon; }

	/**
	 * Cancelling at HEAD skips the vanilla lookup whenever a weapon is set.
	 */
	@Inject(method = "getWeaponItem", at = @At("HEAD"), cancellable = true)
	private void weapon(CallbackInfoReturnable<ItemStack> cir) { if (uniqueWeapon != null) cir.setReturnValue(uniqueWeapon); }
}
