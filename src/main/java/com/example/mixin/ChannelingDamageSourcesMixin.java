/*
 * Rebuilds the lightning damage source while ChannelingEffects.CURRENT holds a bolt carrying
 * ChannelingEffects.TAG that has an owner. The new source keeps vanilla's damage type but names
 * the bolt as direct entity and the player as cause, and carries the weapon recorded on the bolt;
 * in every other case the vanilla result is left unchanged.
 */
package com.example.mixin;

import com.example.AttackWeaponSource;
import com.example.ChannelingEffects;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LightningBolt;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DamageSources.class)
public class ChannelingDamageSourcesMixin {
	@Inject(method = "lightningBolt", at = @At("RETURN"), cancellable = true)
	private void channelingOwner(CallbackInfoReturnable<DamageSource> cir) {
		LightningBolt bolt = ChannelingEffects.CURRENT.get();
		if (bolt == null || !bolt.entityTags().contains(ChannelingEffects.TAG)) return;
		ServerPlayer player = ChannelingEffects.owner(bolt);
		if (player == null) return;
		// Attribute the lightning damage to the player who summoned the bolt.
		DamageSource damage = new DamageSource(cir.getReturnValue().typeHolder(), bolt, player);
		((AttackWeaponSource)damage).uniqueenchantsWeapon(((ChannelingEffects.BoltState)bolt).uniqueenchants$lightningWeapon());
		cir.setReturnValue(damage);
	}
}
