/** Stand-in of Minecraft's Projectile. */
package net.minecraft.world.entity.projectile;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public abstract class Projectile extends Entity {
	private UUID ownerId;

	protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

	public void setOwner(Entity owner) { ownerId = owner == null ? null : owner.getUUID(); }
	public Entity getOwner() { return ownerId == null ? null : level().getEntity(ownerId); }

	/**
	 * Uses the shooter's look and a fixed 1.5 lift, ignoring the given angles, z and inaccuracy,
	 * and adds no shooter motion.
	 */
	public void shootFromRotation(Entity shooter, float xRot, float yRot, float z, float velocity, float inaccuracy) {
		setPos(shooter.position().add(0, 1.5, 0)); Vec3 look = shooter.getLookAngle(); setDeltaMovement(look.scale(velocity));
	}

	public static <T extends Projectile> T spawnProjectileFromRotation(ProjectileFactory<T> factory, ServerLevel level, ItemStack stack, LivingEntity shooter, float z, float velocity, float inaccuracy) {
		T projectile = factory.create(level, shooter, stack); projectile.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), z, velocity, inaccuracy);
		level.addFreshEntity(projectile); projectile.applyOnProjectileSpawned(level, stack); return projectile;
	}

	public void applyOnProjectileSpawned(ServerLevel level, ItemStack stack) {}

	protected boolean canHitEntity(Entity target) { return target.isAlive() && !target.isSpectator() && !target.getUUID().equals(ownerId); }

	/**
	 * Moves in four quarter steps with no gravity, drag or block hits, unlike Minecraft.
	 */
	@Override public void tick() {
		super.tick(); Vec3 step = getDeltaMovement().scale(0.25);
		for (int i = 0; i < 4 && !isRemoved(); i++) {
			Vec3 next = position().add(step); Entity target = level().getEntities(this, getBoundingBox().inflate(step.length() + 1)).stream().filter(e -> canHitEntity(e) && e.getBoundingBox().inflate(0.3).contains(next)).findFirst().orElse(null);
			setPos(next); if (target != null) { onHit(new EntityHitResult(target)); return; }
		}
	}

	protected void onHit(HitResult result) { if (result instanceof EntityHitResult entity) onHitEntity(entity); }
	protected void onHitEntity(EntityHitResult result) {}

	/**
	 * Minecraft stores Owner as an int-array UUID.
	 */
	@Override protected void addAdditionalSaveData(ValueOutput output) { if (ownerId != null) output.putString("Owner", ownerId.toString()); }
	@Override protected void readAdditionalSaveData(ValueInput input) { String owner = input.getStringOr("Owner", ""); ownerId = owner.isEmpty() ? null : UUID.fromString(owner); }

	public interface ProjectileFactory<T extends Projectile> {
		T create(ServerLevel level, LivingEntity shooter, ItemStack stack);
	}
}
