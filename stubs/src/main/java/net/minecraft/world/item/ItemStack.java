/** Stand-in of Minecraft's ItemStack. */
package net.minecraft.world.item;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.tags.*;
import net.minecraft.world.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
		if (stack.isEmpty()) throw new IllegalArgumentException("Empty stack");
		CompoundTag tag = new CompoundTag(), components = new CompoundTag(); tag.putString("id", stack.item.toString()); tag.putInt("count", stack.count);
		// Stores only components that differ from the item's defaults and never marks removed
		// ones, unlike Minecraft, whose component patch also records removals, so a removed
		// default comes back after decoding here.
		stack.components.forEach((type, value) -> { if (type.codec() != null && !value.equals(stack.item.components.get(type))) components.put(type.toString(), ((Codec)type.codec()).encode(value)); });
		tag.put("components", components); return tag;
	}, tag -> {
		CompoundTag compound = (CompoundTag)tag; Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(compound.getString("id").orElse("air")));
		if (item == null || item == Items.AIR) throw new IllegalArgumentException("Unknown item " + compound);
		ItemStack stack = new ItemStack(item, compound.getInt("count").orElse(1));
		for (var entry : compound.getCompoundOrEmpty("components").entrySet()) { DataComponentType type = DataComponents.BY_NAME.get(entry.getKey()); if (type != null && type.codec() != null) stack.set(type, type.codec().decode(entry.getValue())); }
		return stack;
	});
	private final Item item;
	private int count;
	private final Map<DataComponentType<?>, Object> components;

	public ItemStack(Item item) { this(item, 1); }
	public ItemStack(Item item, int count) { this(item, count, new LinkedHashMap<>(item.components)); }
	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) { this.item = item; this.count = count; this.components = components; }

	public boolean isEmpty() { return this == EMPTY || item == Items.AIR || count <= 0; }
	public Item getItem() { return isEmpty() ? Items.AIR : item; }
	public boolean is(Item other) { return getItem() == other; }
	public boolean is(TagKey<Item> tag) { return tag.contains(BuiltInRegistries.ITEM.getKey(getItem())); }
	public int getCount() { return isEmpty() ? 0 : count; }
	public void setCount(int count) { this.count = count; }
	public void grow(int amount) { setCount(count + amount); }
	public void shrink(int amount) { grow(-amount); }
	public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
	public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components)); }
	public ItemStack copyWithCount(int count) { if (isEmpty()) return EMPTY; ItemStack copy = copy(); copy.setCount(count); return copy; }
	public ItemStack copyAndClear() { if (isEmpty()) return EMPTY; ItemStack copy = copy(); setCount(0); return copy; }
	public ItemStack split(int amount) { int taken = Math.min(amount, getCount()); ItemStack part = copyWithCount(taken); shrink(taken); return part; }

	public <T> T get(DataComponentType<T> type) { return (T)components.get(type); }
	public <T> T getOrDefault(DataComponentType<T> type, T fallback) { T value = get(type); return value != null ? value : fallback; }
	public boolean has(DataComponentType<?> type) { return components.containsKey(type); }
	public <T> T set(DataComponentType<T> type, T value) { return value == null ? remove(type) : (T)components.put(type, value); }
	public <T> T remove(DataComponentType<T> type) { return (T)components.remove(type); }

	public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
	public void enchant(Holder<Enchantment> enchantment, int level) { EnchantmentHelper.updateEnchantments(this, e -> e.set(enchantment, level)); }
	public boolean isCorrectToolForDrops(BlockState state) { var tool = get(DataComponents.TOOL); return tool != null && tool.isCorrectForDrops(state); }

	public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE); }
	public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
	public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
	public int getDamageValue() { return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, Math.max(0, getMaxDamage())); }
	public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.clamp(damage, 0, Math.max(0, getMaxDamage()))); }

	private int processDurabilityChange(int amount, ServerLevel level, ServerPlayer player) {
		// Passes the amount through unchanged; Minecraft lets enchantments such as Unbreaking
		// reduce it first.
		if (!isDamageableItem() || player != null && player.hasInfiniteMaterials()) return 0; return amount;
	}

	private void applyDamage(int damage, EquipmentSlot slot, LivingEntity owner) {
		setDamageValue(damage); if (damage >= getMaxDamage()) { Item broken = getItem(); shrink(1); if (owner != null) owner.onEquippedItemBroken(broken, slot); }
	}

	public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
		if (!(entity.level() instanceof ServerLevel level)) return; int change = processDurabilityChange(amount, level, entity instanceof ServerPlayer sp ? sp : null);
		if (change != 0) applyDamage(getDamageValue() + change, slot, entity);
	}
	public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) { hurtAndBreak(amount, entity, hand == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND); }
	public void hurtWithoutBreaking(int amount, Player player) {
		if (!(player instanceof ServerPlayer sp)) return; int change = processDurabilityChange(amount, sp.level(), sp);
		if (change != 0) applyDamage(Math.min(getDamageValue() + change, getMaxDamage() - 1), EquipmentSlot.MAINHAND, null);
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
	public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
	public ItemUseAnimation getUseAnimation() { return getItem().getUseAnimation(this); }
	public boolean useOnRelease() { return getItem().useOnRelease(this); }
	public void releaseUsing(Level level, LivingEntity entity, int remaining) { getItem().releaseUsing(this, level, entity, remaining); }

	public void onUseTick(Level level, LivingEntity entity, int remaining) {
		getItem().onUseTick(level, entity, this, remaining);
		KineticWeapon kinetic = get(DataComponents.KINETIC_WEAPON); if (kinetic != null) kinetic.damageEntities(this, remaining, entity, entity.getUsedItemHand() == InteractionHand.OFF_HAND ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND);
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
	public void consume(int amount, LivingEntity entity) { if (entity == null || !entity.hasInfiniteMaterials()) shrink(amount); }
	/**
	 * Does nothing, unlike Minecraft, which records the crafted-items statistic.
	 */
	public void onCraftedBy(Player player, int amount) {}

	public DamageSource getDamageSource(LivingEntity attacker) { return attacker instanceof Player player ? attacker.damageSources().playerAttack(player) : attacker.damageSources().mobAttack(attacker); }

	/**
	 * Title-cases the item id path, so diamond_sword gives Diamond Sword; Minecraft instead shows
	 * a custom or item name component, else the translated name.
	 */
	public Component getHoverName() { return Component.literal(Arrays.stream(BuiltInRegistries.ITEM.getKey(getItem()).getPath().split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "))); }

	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		// Holds only the name and enchantment lines, unlike Minecraft, which also adds lore,
		// attribute modifiers and more.
		List<Component> lines = new ArrayList<>(); TooltipDisplay display = getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT); if (display.hideTooltip()) return lines; lines.add(getHoverName());
		for (DataComponentType<ItemEnchantments> type : List.of(DataComponents.STORED_ENCHANTMENTS, DataComponents.ENCHANTMENTS)) {
			ItemEnchantments enchantments = getOrDefault(type, ItemEnchantments.EMPTY); if (display.shows(type)) for (Holder<Enchantment> e : enchantments.keySet()) lines.add(Enchantment.getFullname(e, enchantments.getLevel(e)));
		}
		return lines;
	}

}
