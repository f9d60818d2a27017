/** Stand-in of Minecraft's Items. */
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.component.*;

public final class Items {
	public static final Item AIR = register("air", Item::new, new Item.Properties());
	public static final Item STICK = register("stick", Item::new, new Item.Properties());
	/**
	 * No food component, unlike Minecraft's bread.
	 */
	public static final Item BREAD = register("bread", Item::new, new Item.Properties().component(DataComponents.CONSUMABLE, new Consumable(1.6f)));
	/**
	 * Lacks the attack attributes Minecraft's diamond sword has.
	 */
	public static final Item DIAMOND_SWORD = register("diamond_sword", Item::new, new Item.Properties().durability(1561).component(DataComponents.WEAPON, new Weapon(1)));
	public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", Item::new, new Item.Properties().durability(1561).component(DataComponents.WEAPON, new Weapon(2))
		.component(DataComponents.TOOL, new Tool(List.of(new Tool.Rule(TagKey.create(Registries.BLOCK, Identifier.parse("mineable/pickaxe")), Optional.of(8.0f), Optional.of(true))), 1.0f, 1, true)));
	public static final Item IRON_BOOTS = register("iron_boots", Item::new, new Item.Properties().durability(195));
	public static final Item TRIDENT = register("trident", TridentItem::new, new Item.Properties().durability(250).component(DataComponents.WEAPON, new Weapon(1)));
	public static final Item FISHING_ROD = register("fishing_rod", FishingRodItem::new, new Item.Properties().durability(64));
	public static final Item SHIELD = register("shield", Item::new, new Item.Properties().durability(336).component(DataComponents.BLOCKS_ATTACKS, new BlocksAttacks(0.25f)));
	public static final Item ENCHANTED_BOOK = register("enchanted_book", Item::new, new Item.Properties().stacksTo(1));
	public static final Item DRAGON_EGG = register("dragon_egg", Item::new, new Item.Properties());
	public static final Item SHULKER_BOX = register("shulker_box", Item::new, new Item.Properties().stacksTo(1));

	private static Item register(String id, Function<Item.Properties, Item> factory, Item.Properties properties) { Item item = factory.apply(properties); BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id), item); return item; }
}
