/*
 * Checks whether an enchanted book is being offered to an item that carries the enchantable
 * enchantment. free returns true only when the base item is non-empty, the offering is an
 * enchanted book, and the base's crafting enchantments include KEY.
 */
package com.example;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class Enchantable {
   public static final ResourceKey<Enchantment> KEY = ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse("uniqueenchants:enchantable"));

   public static boolean free(ItemStack base, ItemStack offering) {
      return !base.isEmpty()
         && offering.is(Items.ENCHANTED_BOOK)
         && EnchantmentHelper.getEnchantmentsForCrafting(base).keySet().stream().anyMatch(enchantment -> enchantment.is(KEY));
   }
}
