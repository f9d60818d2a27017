/** Stand-in of Minecraft's Player. */
package net.minecraft.world.entity.player;

import com.mojang.authlib.*;
import net.minecraft.core.component.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.scores.*;

public abstract class Player extends LivingEntity {
	private final GameProfile profile;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	public int experienceLevel, totalExperience;
	public float experienceProgress;
	public AbstractContainerMenu containerMenu;
	public FishingHook fishing;

	protected Player(Level level, GameProfile profile) { super(EntityTypes.PLAYER, level); this.profile = profile; setUUID(profile.id()); }

	public GameProfile getGameProfile() { return profile; }
	@Override public String getScoreboardName() { return profile.name(); }
	public Inventory getInventory() { return inventory; }
	public Abilities getAbilities() { return abilities; }
	public ItemCooldowns getCooldowns() { return cooldowns; }
	public boolean isLocalPlayer() { return false; }
	protected GameType gameMode() { return GameType.SURVIVAL; }
	public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
	@Override public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
	@Override public boolean hasInfiniteMaterials() { return isCreative(); }

	@Override public ItemStack getItemBySlot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot); }
	@Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack); else super.setItemSlot(slot, stack); }

	public int getXpNeededForNextLevel() { return experienceLevel >= 30 ? 112 + (experienceLevel - 30) * 9 : experienceLevel >= 15 ? 37 + (experienceLevel - 15) * 5 : 7 + experienceLevel * 2; }
	public void giveExperiencePoints(int points) {
		experienceProgress += (float)points / getXpNeededForNextLevel(); totalExperience = Math.max(0, totalExperience + points);
		while (experienceProgress < 0) { float left = experienceProgress * getXpNeededForNextLevel(); if (experienceLevel > 0) { giveExperienceLevels(-1); experienceProgress = 1 + left / getXpNeededForNextLevel(); } else { giveExperienceLevels(-1); experienceProgress = 0; } }
		while (experienceProgress >= 1) { experienceProgress = (experienceProgress - 1) * getXpNeededForNextLevel(); giveExperienceLevels(1); experienceProgress /= getXpNeededForNextLevel(); }
	}
	public void giveExperienceLevels(int levels) { experienceLevel += levels; if (experienceLevel < 0) { experienceLevel = 0; experienceProgress = 0; totalExperience = 0; } }

	public boolean canHarmPlayer(Player other) { PlayerTeam team = getTeam(); return team == null || team != other.getTeam() || team.isAllowFriendlyFire(); }

	/**
	 * Deals a fixed 1 damage with no attack strength, crits, knockback or enchantments, unlike
	 * Minecraft.
	 */
	public void attack(Entity target) {
		if (!(level() instanceof ServerLevel level) || !target.isAlive()) return; ItemStack weapon = getMainHandItem(); DamageSource source = weapon.getDamageSource(this);
		if (target.hurtServer(level, source, 1.0F) && weapon.has(DataComponents.WEAPON)) weapon.hurtAndBreak(weapon.get(DataComponents.WEAPON).itemDamagePerAttack(), this, EquipmentSlot.MAINHAND);
	}

	@Override public void tick() { super.tick(); cooldowns.tick(); }
	/**
	 * Only the level is saved, while Minecraft also stores progress, total experience and the
	 * inventory.
	 */
	@Override protected void addAdditionalSaveData(ValueOutput output) { super.addAdditionalSaveData(output); output.putInt("XpLevel", experienceLevel); }
	@Override protected void readAdditionalSaveData(ValueInput input) { super.readAdditionalSaveData(input); experienceLevel = input.getIntOr("XpLevel", 0); }
}
