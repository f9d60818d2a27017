/** Stand-in of Minecraft's entity type constants. */
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.projectile.arrow.*;

public final class EntityTypes {
	public static final EntityType<Player> PLAYER = new EntityType<>("minecraft:player", 0.6f, 1.8f);
	public static final EntityType<Zombie> ZOMBIE = new EntityType<>("minecraft:zombie", 0.6f, 1.95f);
	public static final EntityType<LightningBolt> LIGHTNING_BOLT = new EntityType<>("minecraft:lightning_bolt", 0, 0);
	public static final EntityType<ItemEntity> ITEM = new EntityType<>("minecraft:item", 0.25f, 0.25f);
	public static final EntityType<ThrownTrident> TRIDENT = new EntityType<>("minecraft:trident", 0.5f, 0.5f);
	public static final EntityType<FishingHook> FISHING_BOBBER = new EntityType<>("minecraft:fishing_bobber", 0.25f, 0.25f);
}
