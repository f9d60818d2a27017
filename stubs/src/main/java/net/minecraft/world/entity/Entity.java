/** Stand-in of Minecraft's Entity. */
package net.minecraft.world.entity;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.scores.*;

public abstract class Entity {
	private static int nextId;
	private final int id = ++nextId;
	private final EntityType<?> type;
	private Level level;
	protected final RandomSource random = RandomSource.create();
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
	private float xRot, yRot;
	private boolean onGround, removed, shiftKeyDown;
	private final Set<String> tags = new HashSet<>();
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

	public int getId() { return id; }
	public UUID getUUID() { return uuid; }
	public void setUUID(UUID uuid) { this.uuid = uuid; }
	public Level level() { return level; }
	public RandomSource getRandom() { return random; }
	public DamageSources damageSources() { return level.damageSources(); }

	public Vec3 position() { return position; }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public void setPos(Vec3 pos) { position = pos; }
	public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }
	public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
	public AABB getBoundingBox() { double w = type.width() / 2; return new AABB(position.x - w, position.y, position.z - w, position.x + w, position.y + type.height(), position.z + w); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
	public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
	public void push(double x, double y, double z) { setDeltaMovement(deltaMovement.add(x, y, z)); }
	/**
	 * Adds the movement with no collision, and onGround is only cleared on upward moves, never
	 * set; Minecraft collides with blocks and updates onGround.
	 */
	public void move(MoverType type, Vec3 movement) { setPos(position.add(movement)); if (movement.y > 0) onGround = false; }
	public boolean onGround() { return onGround; }
	public void setOnGround(boolean onGround) { this.onGround = onGround; }
	public float getXRot() { return xRot; }
	public float getYRot() { return yRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public Vec3 getLookAngle() {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public boolean isRemoved() { return removed; }
	/**
	 * Only sets the flag; Minecraft also tells the level to drop the entity.
	 */
	public void discard() { removed = true; }
	public boolean isAlive() { return !removed; }
	public boolean isSpectator() { return false; }
	public boolean isShiftKeyDown() { return shiftKeyDown; }
	public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
	public boolean isPassenger() { return false; }
	/**
	 * Only the block at the feet is checked against water, whereas Minecraft measures fluid height
	 * over the box.
	 */
	public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }
	public boolean isInLava() { return false; }
	public boolean isInWaterOrRain() { return isInWater() || level.isRainingAt(blockPosition()); }
	public boolean hasInfiniteMaterials() { return false; }

	public boolean addTag(String tag) { return tags.add(tag); }
	public Set<String> entityTags() { return tags; }
	public String getScoreboardName() { return uuid.toString(); }
	public PlayerTeam getTeam() { return level.getScoreboard().getPlayersTeam(getScoreboardName()); }
	public boolean isAlliedTo(Entity other) { return getTeam() != null && getTeam() == other.getTeam(); }

	public ItemStack getWeaponItem() { return null; }
	/**
	 * Always false here; abstract in Minecraft.
	 */
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
	/**
	 * Only the 5 damage is applied here; Minecraft also sets the entity on fire.
	 */
	public void thunderHit(ServerLevel level, LightningBolt lightning) { hurtServer(level, damageSources().lightningBolt(), 5.0F); }
	/**
	 * Only counts ticks; the entity is not moved by its delta movement.
	 */
	public void tick() { tickCount++; }

	/**
	 * UUID is a string here, where Minecraft writes an int array along with position and motion.
	 */
	public void saveWithoutId(ValueOutput output) { output.putString("UUID", uuid.toString()); output.store("Tags", Codec.STRING.listOf(), List.copyOf(tags)); addAdditionalSaveData(output); }
	public void load(ValueInput input) { uuid = UUID.fromString(input.getStringOr("UUID", uuid.toString())); tags.clear(); tags.addAll(input.read("Tags", Codec.STRING.listOf()).orElse(List.of())); readAdditionalSaveData(input); }
	protected abstract void addAdditionalSaveData(ValueOutput output);
	protected abstract void readAdditionalSaveData(ValueInput input);
}
