/** Stand-in of Minecraft's LightningBolt. */
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;

public class LightningBolt extends Entity {
	private final Set<Entity> hitEntities = new HashSet<>();
	private ServerPlayer cause;
	private int life = 2;

	public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
	public void setCause(ServerPlayer cause) { this.cause = cause; }
	public ServerPlayer getCause() { return cause; }

	@Override public void tick() {
		// No fire, sound or extra flashes; the bolt is discarded as soon as life drops below zero.
		super.tick(); if (--life < 0) { discard(); return; }
		if (level() instanceof ServerLevel level) for (Entity entity : level.getEntities(this, new AABB(getX() - 3, getY() - 3, getZ() - 3, getX() + 3, getY() + 9, getZ() + 3)))
			if (entity.isAlive() && hitEntities.add(entity)) entity.thunderHit(level, this);
	}

	@Override protected void addAdditionalSaveData(ValueOutput output) {}
	@Override protected void readAdditionalSaveData(ValueInput input) {}
}
