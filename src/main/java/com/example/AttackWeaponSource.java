package com.example;

import net.minecraft.world.item.ItemStack;

/** On DamageSource (DamageSourceMixin): the weapon set here is what getWeaponItem returns. */
public interface AttackWeaponSource {
	void uniqueenchantsWeapon(ItemStack weapon);
}
