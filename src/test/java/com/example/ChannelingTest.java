/*
 * Checks Channeling on thrown tridents and on melee swords. Each target that is hit gets a bolt
 * naming the player as attacker and carrying a Channeling weapon. A Channeling book in the offhand
 * lends the enchantment, while the thrower, teammates and nearby loot are spared. The tridents
 * remember their hits across a reload.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.entity.projectile.arrow.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.*;
import org.junit.jupiter.api.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

class ChannelingTest extends HostTest {
	/**
	 * Spawns a zombie at height 0 at the given x and z.
	 */
	Zombie zombie(double x, double z) { Zombie zombie = new Zombie(EntityTypes.ZOMBIE, level); zombie.setPos(x, 0, z); level.addFreshEntity(zombie); return zombie; }
	/**
	 * Counts the lightning bolts inside a 100-block cube around the origin.
	 */
	int bolts() { return level.getEntitiesOfClass(LightningBolt.class, new AABB(-50, -50, -50, 50, 50, 50)).size(); }
	/**
	 * Throws a trident entity carrying the given stack, shot from the player.
	 */
	ThrownTrident throwTrident(ItemStack trident) { return Projectile.spawnProjectileFromRotation(ThrownTrident::new, level, trident, player, 0, 2.5f, 1); }
	/**
	 * A bolt hit must name the player as the attacker, the bolt as the direct entity, and a
	 * Channeling item as the weapon.
	 */
	void struckByBolt(LivingEntity target) { assertEquals(player, target.getLastDamageSource().getEntity()); assertTrue(target.getLastDamageSource().getDirectEntity() instanceof LightningBolt); assertTrue(ItemActions.has(target.getLastDamageSource().getWeaponItem(), "channeling")); }

	@Test void channelingTridentCallsOneBoltOnEachTargetItHits() {
		Zombie first = zombie(0, 4), second = zombie(4, 0); ItemEntity loot = new ItemEntity(level, 1, 0, 4, new ItemStack(Items.STICK)); level.addFreshEntity(loot);
		// The first throw uses the starting yaw 0, which faces +z toward the first zombie; turning
		// to yaw -90 faces +x toward the second one.
		ItemStack weapon = stack(Items.TRIDENT, "channeling", 1); ThrownTrident trident = throwTrident(weapon); tick(6); player.setYRot(-90); throwTrident(weapon); tick(6);
		// 20 - 8 - 5 is full zombie health minus 8 from the trident and 5 from the bolt; the stick
		// lying near the first zombie survives.
		struckByBolt(first); struckByBolt(second); assertEquals(20 - 8 - 5, first.getHealth()); assertTrue(loot.isAlive());
		// The reloaded trident still holds one remembered hit and still counts as active.
		ThrownTrident loaded = reload(trident, new ThrownTrident(EntityTypes.TRIDENT, level)); assertEquals(1, ((ChannelingEffects.State)loaded).uniqueenchants$channelingHits().size()); assertTrue(ChannelingEffects.active(loaded));
	}

	@Test void channelingFromTheOffhandSparesOwnerAndTeammates() {
		// Without Channeling there is no bolt: 12 is 20 minus the trident's 8.
		Zombie target = zombie(0, 4); throwTrident(new ItemStack(Items.TRIDENT)); tick(4); assertEquals(0, bolts()); assertEquals(12, target.getHealth());
		ServerPlayer mate = player("mate"), other = player("other"); mate.setPos(1, 0, 2); other.setPos(-1, 0, 2); PlayerTeam team = server.getScoreboard().addPlayerTeam("blue");
		// Only steve and mate share team blue; the Channeling book in the offhand lends the
		// enchantment to a plain trident.
		server.getScoreboard().addPlayerToTeam("steve", team); server.getScoreboard().addPlayerToTeam("mate", team); Zombie near = zombie(0, 2); player.setItemSlot(EquipmentSlot.OFFHAND, stack(Items.ENCHANTED_BOOK, "channeling", 1)); throwTrident(new ItemStack(Items.TRIDENT)); tick(4);
		// The near zombie loses 8 + 5 and is left with 7, and the outsider loses the bolt's 5; the
		// thrower and the teammate stay at 20.
		assertEquals(7, near.getHealth()); assertEquals(20, player.getHealth()); assertEquals(20, mate.getHealth()); assertEquals(15, other.getHealth());
	}

	@Test void meleeHitWithChannelingCallsABoltNamingThePlayer() {
		// A hit with a plain sword calls no bolt.
		Zombie zombie = zombie(0, 1); player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD)); player.attack(zombie); tick(3); assertEquals(0, bolts());
		// The bolt already exists right after the attack, before any tick runs.
		player.getInventory().setItem(0, stack(Items.DIAMOND_SWORD, "channeling", 1)); player.attack(zombie); assertEquals(1, bolts()); tick(3); struckByBolt(zombie);
		player.getInventory().setItem(0, new ItemStack(Items.DIAMOND_SWORD)); player.setItemSlot(EquipmentSlot.OFFHAND, stack(Items.ENCHANTED_BOOK, "channeling", 1)); player.attack(zombie); assertEquals(1, bolts());
	}
}
