/** Stand-in of Minecraft's DataComponents. */
package net.minecraft.core.component;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.util.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.item.enchantment.*;

public final class DataComponents {
	public static final Map<String, DataComponentType<?>> BY_NAME = new LinkedHashMap<>();
	public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
	/**
	 * Minecraft saves max_stack_size and max_damage with int codecs; here they get none.
	 */
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", null);
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", null);
	public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.CODEC);
	public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", ItemEnchantments.CODEC);
	public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = register("enchantment_glint_override", null);
	public static final DataComponentType<TooltipDisplay> TOOLTIP_DISPLAY = register("tooltip_display", null);
	public static final DataComponentType<Tool> TOOL = register("tool", null);
	public static final DataComponentType<Weapon> WEAPON = register("weapon", null);
	public static final DataComponentType<KineticWeapon> KINETIC_WEAPON = register("kinetic_weapon", null);
	public static final DataComponentType<Unit> PIERCING_WEAPON = register("piercing_weapon", null);
	public static final DataComponentType<Consumable> CONSUMABLE = register("consumable", null);
	public static final DataComponentType<Unit> DEATH_PROTECTION = register("death_protection", null);
	public static final DataComponentType<BlocksAttacks> BLOCKS_ATTACKS = register("blocks_attacks", null);
	/**
	 * Minecraft types these two by the items they hold; here they are Unit.
	 */
	public static final DataComponentType<Unit> CONTAINER = register("container", null);
	public static final DataComponentType<Unit> BUNDLE_CONTENTS = register("bundle_contents", null);

	private static <T> DataComponentType<T> register(String name, Codec<T> codec) { DataComponentType<T> type = new DataComponentType<>("minecraft:" + name, codec); BY_NAME.put(type.toString(), type); return type; }
}
