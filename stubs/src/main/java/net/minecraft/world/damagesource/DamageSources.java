/** Stand-in of Minecraft's DamageSources. */
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class DamageSources {
	private final RegistryAccess registries;

	public DamageSources(RegistryAccess registries) { this.registries = registries; }
	public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(registries.lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key), direct, causing); }
	/**
	 * Each call builds a new source, while Minecraft caches entity-less ones such as lightning.
	 */
	public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT, null, null); }
	public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
	public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob, mob); }
	public DamageSource trident(Entity trident, Entity owner) { return source(DamageTypes.TRIDENT, trident, owner); }
}
