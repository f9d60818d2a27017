/** Stand-in of Minecraft's DamageTypes. */
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class DamageTypes {
	public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
	public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
	public static final ResourceKey<DamageType> MACE_SMASH = key("mace_smash");
	public static final ResourceKey<DamageType> SPEAR = key("spear");
	public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
	public static final ResourceKey<DamageType> TRIDENT = key("trident");

	private static ResourceKey<DamageType> key(String id) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(id)); }
}
