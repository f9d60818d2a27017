/*
 * Makes item entities that carry the ChannelingEffects.LOOT_SAFE tag ignore damage: hurtServer is
 * cancelled at its head with false, so the vanilla damage handling never runs for them.
 */
package com.example.mixin;

import com.example.ChannelingEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemEntity.class)
public class ChannelingLootMixin {
	/** Loot tagged around a Channeling strike takes no damage. */
	@Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
	private void lootSafe(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
		// Returning false reports the hit as not taken; the cast through Object is how the mixin
		// reaches its target type.
		if (((ItemEntity) (Object) this).entityTags().contains(ChannelingEffects.LOOT_SAFE)) cir.setReturnValue(false);
	}
}
