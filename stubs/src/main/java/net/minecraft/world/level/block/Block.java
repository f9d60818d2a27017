/** Stand-in of Minecraft's Block. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
	final float destroySpeed;
	final boolean hasBlockEntity, fluid;
	private final BlockState defaultState = new BlockState(this);

	/**
	 * Takes three plain values in place of Minecraft's block properties.
	 */
	public Block(float destroySpeed, boolean hasBlockEntity, boolean fluid) { this.destroySpeed = destroySpeed; this.hasBlockEntity = hasBlockEntity; this.fluid = fluid; }
	public BlockState defaultBlockState() { return defaultState; }
	public float defaultDestroyTime() { return destroySpeed; }
	public boolean hasBlockEntity() { return hasBlockEntity; }
	public boolean isFluid() { return fluid; }
}
