/** Stand-in of Minecraft's Item. */
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;

public class Item {
	final Map<DataComponentType<?>, Object> components;

	public Item(Properties properties) { components = properties.components; }
	public ItemStack getDefaultInstance() { return new ItemStack(this); }

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// Minecraft's use also equips Equippable items; this stub only starts using consumable,
		// blocking or spear items.
		if (!stack.has(DataComponents.CONSUMABLE) && !stack.has(DataComponents.BLOCKS_ATTACKS) && !stack.has(DataComponents.KINETIC_WEAPON)) return InteractionResult.PASS;
		player.startUsingItem(hand); return InteractionResult.CONSUME;
	}

	public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remaining) { return false; }
	public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {}
	public boolean useOnRelease(ItemStack stack) { return false; }
	public int getUseDuration(ItemStack stack, LivingEntity entity) { Consumable consumable = stack.get(DataComponents.CONSUMABLE); return consumable != null ? consumable.consumeTicks() : stack.has(DataComponents.BLOCKS_ATTACKS) || stack.has(DataComponents.KINETIC_WEAPON) ? 72000 : 0; }
	public ItemUseAnimation getUseAnimation(ItemStack stack) { return stack.has(DataComponents.CONSUMABLE) ? ItemUseAnimation.EAT : stack.has(DataComponents.BLOCKS_ATTACKS) ? ItemUseAnimation.BLOCK : stack.has(DataComponents.KINETIC_WEAPON) ? ItemUseAnimation.SPEAR : ItemUseAnimation.NONE; }
	public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { Consumable consumable = stack.get(DataComponents.CONSUMABLE); return consumable != null ? consumable.onConsume(entity, stack) : stack; }
	@Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {};
	}

	public static class Properties {
		/**
		 * Only the stack size default is set here, while Minecraft gives each item further default
		 * components such as rarity and repair cost.
		 */
		final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64));

		public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
		public Properties stacksTo(int size) { return component(DataComponents.MAX_STACK_SIZE, size); }
		public Properties durability(int max) { return stacksTo(1).component(DataComponents.MAX_DAMAGE, max).component(DataComponents.DAMAGE, 0); }
	}
}
