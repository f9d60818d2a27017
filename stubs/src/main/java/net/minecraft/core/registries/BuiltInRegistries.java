/** Stand-in of Minecraft's BuiltInRegistries. */
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
	/**
	 * Unlike Minecraft, no vanilla entries exist here.
	 */
	public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, id -> null);
	public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, id -> null);
}
