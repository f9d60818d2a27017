/** Stand-in of Minecraft's Blocks. */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Blocks {
	public static final Block AIR = register("air", 0, false, false);
	public static final Block STONE = register("stone", 1.5f, false, false);
	public static final Block BEDROCK = register("bedrock", -1, false, false);
	public static final Block IRON_ORE = register("iron_ore", 3, false, false);
	public static final Block DIAMOND_ORE = register("diamond_ore", 3, false, false);
	public static final Block CHEST = register("chest", 2.5f, true, false);
	public static final Block WATER = register("water", 100, false, true);

	private static Block register(String id, float destroySpeed, boolean blockEntity, boolean fluid) { Block block = new Block(destroySpeed, blockEntity, fluid); BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(id), block); return block; }
}
