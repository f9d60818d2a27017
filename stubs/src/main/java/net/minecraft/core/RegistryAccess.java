/**
 * Stand-in of Minecraft's RegistryAccess: the data-driven registries. Enchantments and damage
 * types of the minecraft namespace are made on demand; any other enchantment must be defined as
 * data/<namespace>/enchantment/<path>.json on the class path, else getOrThrow fails.
 */
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.enchantment.*;

public final class RegistryAccess implements HolderLookup.Provider {
	public static final RegistryAccess INSTANCE = new RegistryAccess();
	private final Map<ResourceKey<?>, Registry<?>> registries = Map.of(
		Registries.ENCHANTMENT, new MappedRegistry<>(Registries.ENCHANTMENT, id -> id.getNamespace().equals("minecraft")
			|| ClassLoader.getSystemResource("data/" + id.getNamespace() + "/enchantment/" + id.getPath() + ".json") != null ? new Enchantment(id.getPath()) : null),
		Registries.DAMAGE_TYPE, new MappedRegistry<>(Registries.DAMAGE_TYPE, id -> id.getNamespace().equals("minecraft") ? new DamageType(id.getPath()) : null));

	private RegistryAccess() {}

	@Override public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		Registry<?> registry = registries.get(key); if (registry == null) throw new IllegalStateException("Missing registry " + key); return (Registry<T>)registry;
	}
}
