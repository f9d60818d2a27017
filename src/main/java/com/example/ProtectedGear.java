package com.example;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class ProtectedGear {
	/** Only a player's gear is spared; wear without a player (null) goes through. */
	public static boolean protects(ItemStack stack, ServerPlayer player) { return player != null && ItemActions.has(stack, "protection"); }
}
