/** Stand-in of Minecraft's EnchantmentHelper. */
package net.minecraft.world.item.enchantment;

import java.util.function.*;
import net.minecraft.core.component.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public final class EnchantmentHelper {
	private static DataComponentType<ItemEnchantments> componentType(ItemStack stack) { return stack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS; }
	public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getOrDefault(componentType(stack), ItemEnchantments.EMPTY); }
	public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) { stack.set(componentType(stack), enchantments); }

	public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> change) {
		ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack)); change.accept(mutable);
		ItemEnchantments result = mutable.toImmutable(); setEnchantments(stack, result); return result;
	}

	public static float getTridentSpinAttackStrength(ItemStack stack, LivingEntity entity) {
		ItemEnchantments enchantments = stack.getEnchantments();
		// Finds riptide by id; Minecraft reads each enchantment's spin-attack effect instead.
		int level = enchantments.keySet().stream().filter(e -> e.unwrapKey().map(k -> k.identifier().toString().equals("minecraft:riptide")).orElse(false)).mapToInt(enchantments::getLevel).max().orElse(0);
		return level <= 0 ? 0 : 1.5f + 0.75f * (level - 1);
	}
}
