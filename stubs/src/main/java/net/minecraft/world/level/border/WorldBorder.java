/** Stand-in of Minecraft's WorldBorder. */
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
	/**
	 * Fixed here, while Minecraft's border can move and resize.
	 */
	private final double centerX = 0, centerZ = 0, size = 5.9999968E7;

	public boolean isWithinBounds(BlockPos pos) { double half = size / 2; return pos.getX() + 1 > centerX - half && pos.getX() < centerX + half && pos.getZ() + 1 > centerZ - half && pos.getZ() < centerZ + half; }
}
