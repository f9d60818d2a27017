/** Stand-in of Minecraft's DamageSource. */
package net.minecraft.world.damagesource;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity directEntity, causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) { this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity; }
	public Holder<DamageType> typeHolder() { return type; }
	public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
	public Entity getEntity() { return causingEntity; }
	public Entity getDirectEntity() { return directEntity; }
	public ItemStack getWeaponItem() { return directEntity != null ? directEntity.getWeaponItem() : null; }
	@Override public String toString() { return "DamageSource (" + type.value().msgId() + ")"; }
}
