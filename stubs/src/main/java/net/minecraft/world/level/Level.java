/** Stand-in of Minecraft's Level. */
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.border.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.*;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	private final boolean clientSide;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final WorldBorder worldBorder = new WorldBorder();
	private final DamageSources damageSources = new DamageSources(RegistryAccess.INSTANCE);
	private final Scoreboard scoreboard = new Scoreboard();
	private boolean raining;

	protected Level(boolean clientSide) { this.clientSide = clientSide; }

	public boolean isClientSide() { return clientSide; }
	public RegistryAccess registryAccess() { return RegistryAccess.INSTANCE; }
	public DamageSources damageSources() { return damageSources; }
	public MinecraftServer getServer() { return null; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public WorldBorder getWorldBorder() { return worldBorder; }

	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	/**
	 * Flags are ignored and true is always returned, while Minecraft uses flags for updates and
	 * can return false, for example outside build height.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		blocks.put(pos.immutable(), state); blockEntities.remove(pos); if (state.getBlock().hasBlockEntity()) blockEntities.put(pos.immutable(), new BlockEntity()); return true;
	}
	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
	public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	/**
	 * Every position counts as loaded here, while Minecraft also checks build height and whether
	 * the chunk is loaded.
	 */
	public boolean hasChunkAt(BlockPos pos) { return true; }
	public boolean mayInteract(Entity entity, BlockPos pos) { return true; }

	public void setRaining(boolean raining) { this.raining = raining; }
	/**
	 * Rain is one flag for the whole world here, while Minecraft also needs the position to see
	 * the sky in a biome that rains.
	 */
	public boolean isRainingAt(BlockPos pos) { return raining; }
	public void playSound(Entity except, Entity source, SoundEvent sound, SoundSource category, float volume, float pitch) {}

	public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
	public Entity getEntity(UUID id) { for (Entity entity : entities) if (entity.getUUID().equals(id)) return entity; return null; }
	public List<Entity> getEntities(Entity except, AABB box) { List<Entity> found = new ArrayList<>(); for (Entity entity : entities) if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box)) found.add(entity); return found; }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { List<T> found = new ArrayList<>(); for (Entity entity : getEntities(null, box)) if (type.isInstance(entity)) found.add(type.cast(entity)); return found; }
}
