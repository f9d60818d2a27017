/*
 * Resolves the ban enchantment's registry entry for a level by looking up one fixed key in that
 * level's enchantment registry.
 */
package com.example;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public final class BanEnchantment {
	private static final ResourceKey<Enchantment> KEY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("uniqueenchants:ban"));

	/**
	 * Both lookups throw when the registry or the entry is absent, so callers fail here instead of
	 * receiving null.
	 */
	public static Holder<Enchantment> holder(Level level) { return level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(KEY); }
}
