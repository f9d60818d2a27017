/** Stand-in of Minecraft's AbstractArrow. */
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class AbstractArrow extends Projectile {
	public Pickup pickup = Pickup.DISALLOWED;
	private ItemStack pickupItemStack = ItemStack.EMPTY;

	protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
	protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack) { this(type, level); setOwner(owner); setPos(owner.position()); this.pickupItemStack = pickupItemStack.copy(); }
	public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }

	/**
	 * Minecraft's enum also has CREATIVE_ONLY; this stub has just these two.
	 */
	public enum Pickup { DISALLOWED, ALLOWED }
}
