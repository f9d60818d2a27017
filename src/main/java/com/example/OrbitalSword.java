/*
 * Tells whether a stack is in the sword tag and ItemActions.has reports "channeling" on it.
 */
package com.example;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

public final class OrbitalSword {
	public static boolean is(ItemStack stack) { return stack.is(ItemTags.SWORDS) && ItemActions.has(stack, "channeling"); }
}
