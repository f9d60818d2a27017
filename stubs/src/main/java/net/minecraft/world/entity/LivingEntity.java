/** Stand-in of Minecraft's LivingEntity. */
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

public abstract class LivingEntity extends Entity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health = 20;
	private DamageSource lastDamageSource;
	private ItemStack useItem = ItemStack.EMPTY;
	private int useItemRemaining, autoSpinAttackTicks;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;

	protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

	public float getHealth() { return health; }
	/**
	 * Clamped only at zero; Minecraft also caps health at the maximum.
	 */
	public void setHealth(float health) { this.health = Math.max(0, health); }
	@Override public boolean isAlive() { return super.isAlive() && health > 0; }
	public DamageSource getLastDamageSource() { return lastDamageSource; }
	/**
	 * Every hit applies its full amount, with no armor, blocking or invulnerability ticks as in
	 * Minecraft.
	 */
	@Override public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
		if (!isAlive()) return false; setHealth(health - amount); lastDamageSource = source; return true;
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
	public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
	public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
	public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
	public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
	@Override public ItemStack getWeaponItem() { return getMainHandItem(); }
	/**
	 * Empty here; Minecraft plays break effects.
	 */
	public void onEquippedItemBroken(Item item, EquipmentSlot slot) {}

	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand); if (stack.isEmpty() || isUsingItem()) return;
		useItem = stack; useItemRemaining = stack.getUseDuration(this); usedHand = hand;
	}
	public boolean isUsingItem() { return !useItem.isEmpty(); }
	public ItemStack getUseItem() { return useItem; }
	public int getUseItemRemainingTicks() { return useItemRemaining; }
	public InteractionHand getUsedItemHand() { return usedHand; }
	public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
	public void releaseUsingItem() { if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, getUseItemRemainingTicks()); stopUsingItem(); }
	/**
	 * No block delay is checked here, unlike Minecraft.
	 */
	public boolean isBlocking() { return isUsingItem() && useItem.has(DataComponents.BLOCKS_ATTACKS); }

	protected void completeUsingItem() {
		ItemStack result = useItem.finishUsingItem(level(), this); if (result != useItem) setItemInHand(usedHand, result); stopUsingItem();
	}

	protected void updatingUsingItem() {
		if (!isUsingItem()) return; if (getItemInHand(usedHand) != useItem) { stopUsingItem(); return; }
		ItemStack stack = useItem; stack.onUseTick(level(), this, getUseItemRemainingTicks());
		if (isUsingItem() && --useItemRemaining == 0 && !level().isClientSide() && !stack.useOnRelease()) completeUsingItem();
	}

	@Override public void tick() { super.tick(); updatingUsingItem(); if (autoSpinAttackTicks > 0) autoSpinAttackTicks--; }

	/**
	 * Damage and stack are ignored here; Minecraft keeps them for spin hits.
	 */
	public void startAutoSpinAttack(int ticks, float damage, ItemStack stack) { autoSpinAttackTicks = ticks; }
	public boolean isAutoSpinAttack() { return autoSpinAttackTicks > 0; }
	public boolean isSleeping() { return false; }
	public boolean isFallFlying() { return false; }
	public boolean onClimbable() { return false; }

	/**
	 * Minecraft saves Health as a float.
	 */
	@Override protected void addAdditionalSaveData(ValueOutput output) { output.putDouble("Health", health); }
	@Override protected void readAdditionalSaveData(ValueInput input) { health = (float)input.getDoubleOr("Health", 20); }
}
