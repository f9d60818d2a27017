/** Stand-in of Minecraft's ItemEntity. */
package net.minecraft.world.entity.item;

import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

/**
 * Any source hurts this item, whereas Minecraft skips sources its item resists.
 */
public class ItemEntity extends Entity {
	private final ItemStack item;
	private float health = 5;

	public ItemEntity(Level level, double x, double y, double z, ItemStack item) { super(EntityTypes.ITEM, level); setPos(x, y, z); this.item = item; }
	public ItemStack getItem() { return item; }

	@Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { health -= amount; if (health <= 0) discard(); return true; }
	@Override protected void addAdditionalSaveData(ValueOutput output) {}
	@Override protected void readAdditionalSaveData(ValueInput input) {}
}
