package com.example.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** The player at the anvil, whose level gives AnvilMixin the ban enchantment. */
@Mixin(ItemCombinerMenu.class)
public interface ItemCombinerAccessor {
	@Accessor("player") Player uniqueenchantsPlayer();
}
