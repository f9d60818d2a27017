/** Stand-in of Minecraft's ItemTags. */
package net.minecraft.tags;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;

public final class ItemTags {
	public static final TagKey<Item> SWORDS = TagKey.create(Registries.ITEM, Identifier.parse("swords"));
}
