/** Stand-in of Minecraft's BlockState. */
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.tags.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;

public final class BlockState {
	private final Block block;

	public BlockState(Block block) { this.block = block; }
	public Block getBlock() { return block; }
	public boolean is(Block other) { return block == other; }
	public boolean is(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.BLOCK.getKey(block)); }
	public boolean isAir() { return block == Blocks.AIR; }
	/**
	 * Any fluid block gives the one SOURCE state, with no fluid type or level as in Minecraft.
	 */
	public FluidState getFluidState() { return block.isFluid() ? FluidState.SOURCE : FluidState.EMPTY; }
	public float getDestroySpeed(Level level, BlockPos pos) { return block.defaultDestroyTime(); }
	@Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}"; }
}
