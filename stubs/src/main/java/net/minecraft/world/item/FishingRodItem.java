/** Stand-in of Minecraft's FishingRodItem. */
package net.minecraft.world.item;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.*;
import net.minecraft.world.level.*;

public class FishingRodItem extends Item {
	public FishingRodItem(Properties properties) { super(properties); }

	@Override public InteractionResult use(Level level, Player player, InteractionHand hand) {
		// Discards the hook, unlike Minecraft, which reels in a catch.
		if (player.fishing != null) { if (!level.isClientSide()) player.fishing.discard(); player.fishing = null; }
		else if (!level.isClientSide()) level.addFreshEntity(new FishingHook(player, level));
		return InteractionResult.SUCCESS;
	}
}
