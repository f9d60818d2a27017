/** Stand-in of Minecraft's FishingHook. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class FishingHook extends Projectile {
	/**
	 * Spawns at the player without being cast.
	 */
	public FishingHook(Player player, Level level) { super(EntityTypes.FISHING_BOBBER, level); setOwner(player); setPos(player.position()); player.fishing = this; }
}
