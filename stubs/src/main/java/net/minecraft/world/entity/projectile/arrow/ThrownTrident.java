/** Stand-in of Minecraft's ThrownTrident. */
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public class ThrownTrident extends AbstractArrow {
	private boolean dealtDamage;

	public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) { super(type, level); }
	public ThrownTrident(Level level, LivingEntity owner, ItemStack stack) { super(EntityTypes.TRIDENT, owner, level, stack); }

	@Override public ItemStack getWeaponItem() { return getPickupItemStackOrigin(); }
	@Override protected boolean canHitEntity(Entity target) { return !dealtDamage && super.canHitEntity(target); }
	@Override protected void onHitEntity(EntityHitResult result) {
		// Flat 8 damage with no enchantment bonus, unlike Minecraft, which adds enchantment
		// damage.
		dealtDamage = true; if (level() instanceof ServerLevel level) result.getEntity().hurtServer(level, damageSources().trident(this, getOwner()), 8); setDeltaMovement(getDeltaMovement().scale(-0.01));
	}
}
