/** Stand-in of Minecraft's ServerLevel. */
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.scores.*;

public class ServerLevel extends Level {
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) { super(false); this.server = server; }

	@Override public MinecraftServer getServer() { return server; }
	@Override public Scoreboard getScoreboard() { return server.getScoreboard(); }
	@Override public boolean mayInteract(Entity entity, BlockPos pos) { return !(entity instanceof Player player && (server.isUnderSpawnProtection(this, pos, player) || !getWorldBorder().isWithinBounds(pos))); }
	/**
	 * Only raining is applied; clear time, rain time and thundering are ignored, unlike Minecraft.
	 */
	public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) { setRaining(raining); }
	/**
	 * Sends nothing and returns 0, unlike Minecraft.
	 */
	public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
	public void removeEntity(Entity entity) { entities.remove(entity); }

	public void tick() { for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick(); entities.removeIf(Entity::isRemoved); }
}
